/*
 * Renders a titled, four-column grid of an episode's watched-on sources inside a recycler cell.
 * After inflation, initViews sets the title, grid layout, spacing, paddings and margins once. bind
 * then computes a per-item width from the screen width and the number of sources, and hands it
 * with the episode to sourcesAdapter before attaching that adapter. recycle detaches the adapter,
 * and the next bind attaches it again.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KWatchedOnLegacySourcesAdapter
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.util.UiUtils
import com.lantatia.tvshowtime.widget.BaseConstraintLayout_
import com.lantatia.tvshowtime.widget.BaseTextView_
import com.lantatia.tvshowtime.widget.GridSpacingItemDecoration

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.entity_cell_recyclerview_view)
open class KEpisodeInfoWatchedOnLegacyView(context: Context) : KEntityLayoutManagerItemView(context) {
    @Bean
    lateinit var sourcesAdapter: KWatchedOnLegacySourcesAdapter

    override fun bind(adapter: KBaseAdapter<RestEntity, *>, position: Int, entry: KBaseAdapter.Entry<RestEntity>?) {
        super.bind(adapter, position, entry)
        val data = entry?.data
        // Non-episode data leaves the grid as it was.
        if (data is RestNewEpisode) {
            val count = data.watched_on_sources.size
            val padding = context.resources.getDimensionPixelSize(R.dimen.big_item_spacing)
            val paddingH = context.resources.getDimensionPixelSize(R.dimen.medium_big_item_spacing)
            val margin = context.resources.getDimensionPixelSize(R.dimen.item_spacing8)
            // Screen width minus two big paddings, two medium-big paddings and one margin per gap,
            // split evenly; e.g. 1080 px, paddings 48 and 32, margin 16 and 4 sources give (1080 -
            // 96 - 64 - 48) / 4 = 218 px, with integer division dropping any remainder.
            val width = (UiUtils.getScreenWidth(context) - 2 * padding - 2 * paddingH - (count - 1) * margin) / count
            sourcesAdapter.bind(data, width)
            // Attached only after the adapter has the new episode and width.
            findViewById<RecyclerView>(R.id.recyclerView).swapAdapter(sourcesAdapter, false)
        }
    }

    @AfterViews
    open fun initViews() {
        findViewById<BaseTextView_>(R.id.title).text = context.getString(R.string.HowDidYouWatch)
        findViewById<RecyclerView>(R.id.recyclerView).run {
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            // The column count of 4 is repeated in the spacing decoration, which is also built
            // with this manager, so the two must change together.
            val manager = GridLayoutManager(context, 4)
            lm = manager
            layoutManager = lm
            addItemDecoration(GridSpacingItemDecoration(4, resources.getDimensionPixelSize(R.dimen.item_spacing8), 0, GridSpacingItemDecoration.SPACING_TYPE.INSIDE, manager))
        }
        val paddingTop = resources.getDimensionPixelSize(R.dimen.medium_big_item_spacing)
        val paddingBottom = resources.getDimensionPixelSize(R.dimen.big_item_spacing)
        findViewById<BaseConstraintLayout_>(R.id.constraintLayout).setPadding(0, paddingTop, 0, paddingBottom)

        val paddingH = resources.getDimensionPixelSize(R.dimen.semi_big_item_spacing)
        findViewById<RecyclerView>(R.id.recyclerView).setPadding(paddingH, 0, paddingH, 0)

        val paddingTopR = resources.getDimensionPixelSize(R.dimen.item_spacing8)
        val paddingBottomR = resources.getDimensionPixelSize(R.dimen.item_spacing)
        val paddingHR = resources.getDimensionPixelSize(R.dimen.item_spacing8)
        // The cast requires the recycler's parent in this layout to produce
        // FrameLayout.LayoutParams; any other type throws ClassCastException.
        val p = findViewById<RecyclerView>(R.id.recyclerView).layoutParams as FrameLayout.LayoutParams

        // The margins only take effect through the layoutParams assignment below, which makes the
        // recycler request a new layout.
        p.setMargins(paddingHR, paddingTopR, paddingHR, paddingBottomR)
        findViewById<RecyclerView>(R.id.recyclerView).layoutParams = p
    }

    override fun recycle(adapter: KBaseAdapter<RestEntity, *>) {
        super.recycle(adapter)
        // Drops the adapter while the cell sits in the recycled pool; bind attaches it again.
        findViewById<RecyclerView>(R.id.recyclerView)?.adapter = null
    }
}
