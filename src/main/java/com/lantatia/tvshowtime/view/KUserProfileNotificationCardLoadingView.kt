/*
 * Loading placeholder card for the profile notifications, inflating its own layout over the parent
 * view's behaviour.
 */
package com.lantatia.tvshowtime.view

import android.content.Context

import com.lantatia.tvshowtime.R

import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.item_user_profile_card_notification_loading_view)
open class KUserProfileNotificationCardLoadingView(context: Context) : KOldNotificationItemView(context)
