/*
 * Base item view bound to a RestNewUser, extended by the profile section views.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.lantatia.tvshowtime.model.RestNewUser
import org.androidannotations.annotations.EViewGroup

@EViewGroup
open class KUserProfileItemView(context: Context) : KBaseItemView<RestNewUser>(context)
