/*
 * Base for profile header sections, holding the user they show as a fragment argument. Subclasses
 * read newUser when setting up their views.
 */
package com.lantatia.tvshowtime.fragment

import com.lantatia.tvshowtime.model.RestNewUser
import kotlin.jvm.JvmField
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg

@EFragment
abstract class KUserProfileHeaderFragment: KBaseFragment() {
    @JvmField
    @FragmentArg
    final var newUser: RestNewUser? = null
}
