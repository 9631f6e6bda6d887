/*
 * Shows a recommendations-ready notice in a show list that removes its own entry from the adapter
 * when OK is tapped.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.lantatia.tvshowtime.R
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.recommendations_are_ready_view)
open class KExploreAnnouncementView : KShowItemView {

    constructor(context: Context) : super(context) {
    }

    @Click
    fun btOk() {
        val entry = mEntry
        val adapter = mAdapter

        // Without a bound entry and adapter there is nothing to remove.
        if (entry == null || adapter == null)
            return

        adapter.remove(entry, true)
    }
}
