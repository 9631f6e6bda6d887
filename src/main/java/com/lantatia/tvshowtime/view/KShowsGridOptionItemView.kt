/*
 * Shows a filtering option whose values sit in a horizontally scrolling grid, and keeps that
 * grid's scroll position across view recycling. initViews builds the grid once the layout is
 * inflated. recycle saves the layout manager's state, and the next bind applies it again.
 */
package com.lantatia.tvshowtime.view

import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.model.FilteringOption

@org.androidannotations.annotations.EViewGroup(R.layout.item_shows_filtering_option)
open class KShowsGridOptionItemView(context: android.content.Context) : KShowsFilteringOptionItemView(context) {

    private var lm: androidx.recyclerview.widget.GridLayoutManager? = null
    private var mLayoutManagerState: android.os.Parcelable? = null

    @org.androidannotations.annotations.AfterViews
    open fun initViews() {
        val nbGenresPerColumn = resources.getInteger(R.integer.nb_genres_per_column)
        // With HORIZONTAL orientation the span count is the number of rows, taken from a resource
        // integer, and the grid scrolls sideways.
        lm = androidx.recyclerview.widget.GridLayoutManager(context, nbGenresPerColumn, androidx.recyclerview.widget.GridLayoutManager.HORIZONTAL, false)
        findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView).layoutManager = lm
        findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
    }

    override fun bind(adapter: com.lantatia.tvshowtime.adapter.KBaseAdapter<FilteringOption, *>, position: Int, entry: com.lantatia.tvshowtime.adapter.KBaseAdapter.Entry<FilteringOption>?) {
        super.bind(adapter, position, entry)
        // Restore the scroll state saved when this view was last recycled
        lm?.onRestoreInstanceState(mLayoutManagerState)
    }

    override fun recycle(adapter: com.lantatia.tvshowtime.adapter.KBaseAdapter<FilteringOption, *>) {
        super.recycle(adapter)
        // Unlike a per-entry check, the saved state is reapplied on the next bind whatever entry
        // that bind receives.
        mLayoutManagerState = lm?.onSaveInstanceState()
    }
}
