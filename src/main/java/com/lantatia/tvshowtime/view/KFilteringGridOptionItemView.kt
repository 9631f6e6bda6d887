/*
 * Lays out a filtering category as a horizontally scrolling grid and keeps its scroll position
 * across recycling. recycle saves the layout manager's state into this view. The next bind
 * restores that state after the base class has bound the entry. The restored position is therefore
 * the one this view instance held when it was last recycled.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.os.Parcelable

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.model.FilteringOption

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.item_filtering_option)
open class KFilteringGridOptionItemView(context: Context) : KFilteringOptionCategoryItemView(context) {

    private var lm: GridLayoutManager? = null
    private var mLayoutManagerState: Parcelable? = null

    override fun bind(adapter: KBaseAdapter<FilteringOption, *>, position: Int, entry: KBaseAdapter.Entry<FilteringOption>?) {
        super.bind(adapter, position, entry)
        // Before the first recycle the saved state is still null.
        lm?.onRestoreInstanceState(mLayoutManagerState)
    }

    @AfterViews
    open fun initViews() {
        val nb = resources.getInteger(R.integer.nb_entities_per_column)
        // In a horizontal grid the span count sets the number of rows; it comes from an integer
        // resource that can differ by configuration.
        lm = GridLayoutManager(context, nb, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = lm
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
        }
    }

    override fun recycle(adapter: KBaseAdapter<FilteringOption, *>) {
        super.recycle(adapter)
        // Taken before the view is reused, so the next bind on this instance can restore it.
        mLayoutManagerState = lm?.onSaveInstanceState()
    }
}
