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

@EViewGroup(R.layout.item_explore_filtering_option)
open class KExploreGridOptionItemView(context: Context) : KExploreFilteringOptionItemView(context) {

    private var lm: GridLayoutManager? = null

    private var mLayoutManagerState: Parcelable? = null

    private var mStateEntry: KBaseAdapter.Entry<FilteringOption>? = null

    @AfterViews
    fun initViews() {
        // With HORIZONTAL orientation this count sets the number of rows, and it comes from a
        // resource.
        val colCount = resources.getInteger(R.integer.nb_genres_per_column)
        lm = GridLayoutManager(context, colCount, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = lm
        findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        // Nested scrolling is off so scrolling this inner list does not drive the enclosing scroll
        // container.
        findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
    }

    override fun bind(adapter: KBaseAdapter<FilteringOption, *>, position: Int, entry: KBaseAdapter.Entry<FilteringOption>?) {
        super.bind(adapter, position, entry)
        // Restores the scroll state saved in recycle when it belongs to this entry; otherwise starts at the beginning.
        if (entry != null && entry == mStateEntry) lm?.onRestoreInstanceState(mLayoutManagerState) else lm?.scrollToPosition(0)
    }

    override fun recycle(adapter: KBaseAdapter<FilteringOption, *>) {
        super.recycle(adapter)
        // The state is kept with the entry it was saved for, so the next bind restores it only for
        // that option.
        mLayoutManagerState = lm?.onSaveInstanceState()
        mStateEntry = mEntry
    }

}
