/*
 * Show list item that rebuilds a vertical list of reason rows each time the adapter binds an
 * entry. It shows at most MAX_REASONS rows and puts a divider view between consecutive rows.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.widget.LinearLayout
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.model.RestNewShowCompatibilityReason
import com.lantatia.tvshowtime.model.RestNewTvShow
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.show_reasons_to_follow_view)
open class KShowReasonsToFollowView(context: Context) : KShowItemView(context) {
    val MAX_REASONS = 3

    override fun bind(adapter: KBaseAdapter<RestNewTvShow, *>, position: Int, entry: KBaseAdapter.Entry<RestNewTvShow>?) {
        // The base item binding runs first, then the reasons container is rebuilt.
        super.bind(adapter, position, entry)
        // A null entry or data skips the rebuild, leaving whatever rows were added before.
        entry?.data?.let { data ->
            findViewById<LinearLayout>(R.id.showReasons).removeAllViews()
            for ((i, reason) in data.reasons_to_follow.withIndex()) {
                if (i < MAX_REASONS) {
                    val view = KShowReasonToFollowView_.build(context)
                    view.bind(reason)
                    findViewById<LinearLayout>(R.id.showReasons).addView(view)
                    // Divider only between shown reasons, not after the last one
                    if (i < ((MAX_REASONS) - 1) && i < data.reasons_to_follow.size - 1) {
                        // Worked example: with 5 reasons, rows 0–2 are added with dividers after
                        // rows 0 and 1. With 2 reasons, only one divider follows row 0.
                        findViewById<LinearLayout>(R.id.showReasons).addView(
                            KShowReasonToFollowDividerView_.build(context)
                        )
                    }
                }
            }
        }
    }
}
