/*
 * Inflates the private-profile layout and adds no behavior beyond its base item view.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.lantatia.tvshowtime.R
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.user_profile_private_view)
open class KUserProfilePrivateView(context: Context) : KUserProfileItemView(context)
