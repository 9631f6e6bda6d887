/*
 * Announcement row whose OK button removes its own bound entry from the adapter; when no entry or
 * adapter is bound, the tap does nothing.
 */
package com.lantatia.tvshowtime.view

import android.content.Context

import com.lantatia.tvshowtime.R

import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.recommendations_are_ready_view)
open class KDiscoverMoreAnnouncementView(context: Context) : KEntityItemView(context) {
    @Click
    fun btOk() {
        mEntry?.let {
            mAdapter?.remove(it, true)
        }
    }
}
