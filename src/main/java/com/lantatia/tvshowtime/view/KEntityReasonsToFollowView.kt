/*
 * Fills the entry's entity with up to three reason rows, reading reasons_to_follow for shows and
 * reasons_to_add for movies, and puts a divider between neighbouring rows. The container is hidden
 * when there are no reasons to show.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.View
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewShowCompatibilityReason
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.widget.BaseLinearLayout_
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.entity_reasons_to_follow_view)
class KEntityReasonsToFollowView(context: Context) : KEntityItemView(context) {
    val MAX_REASONS = 3

    override fun bind(adapter: KBaseAdapter<RestEntity, *>, position: Int, entry: KBaseAdapter.Entry<RestEntity>?) {
        super.bind(adapter, position, entry)
        var reasons: ArrayList<RestNewShowCompatibilityReason>? = null

        if (entry?.data != null) {
            val entity = entry.data!!
            // Cleared first so that rows from an earlier bind of this view don't pile up.
            findViewById<BaseLinearLayout_>(R.id.entityReasons).removeAllViews()

            if (entity is RestNewTvShow)
                reasons = entity.reasons_to_follow
            else if (entity is RestMovie)
                reasons = entity.reasons_to_add

            if (reasons != null) {
                reasons.forEachIndexed { index, reason ->
                    if (index < MAX_REASONS) {
                        val view = KEntityReasonToFollowView_.build(context)
                        view.bind(entity, reason)
                        findViewById<BaseLinearLayout_>(R.id.entityReasons).addView(view)

                        // Dividers go only between rows. With 5 reasons, rows 0 to 2 are added
                        // with dividers after rows 0 and 1. With 2 reasons, there is a divider
                        // only after row 0.
                        if (index < MAX_REASONS - 1 && index < reasons.size - 1) {
                            findViewById<BaseLinearLayout_>(R.id.entityReasons).addView(KEntityReasonToFollowDividerView_.build(context))
                        }
                    }
                }
            }
        }

        // A null entry or another entity type leaves reasons null, and an empty list leaves it
        // empty. Either way the container is GONE.
        findViewById<BaseLinearLayout_>(R.id.entityReasons).visibility = if (reasons != null && !reasons.isEmpty()) View.VISIBLE else View.GONE
    }
}
