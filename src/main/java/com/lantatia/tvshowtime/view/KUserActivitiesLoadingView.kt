/*
 * Loading row for the activity feed, adding only the loading_feed_activity layout to
 * KOldUserItemView's behaviour.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.lantatia.tvshowtime.R
import org.androidannotations.annotations.EViewGroup

@EViewGroup(value = R.layout.loading_feed_activity)
open class KUserActivitiesLoadingView(context: Context) : KOldUserItemView(context)
