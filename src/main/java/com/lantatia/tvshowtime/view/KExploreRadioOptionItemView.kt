/*
 * Filtering option whose values form a vertical list with dividers between the rows, keeping each
 * option's scroll position across recycling.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.model.FilteringOption
import com.lantatia.tvshowtime.widget.LinearLayoutManagerWrapper

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.item_explore_filtering_option)
open class KExploreRadioOptionItemView(context: Context) : KExploreFilteringOptionItemView(context) {

    private var lm: LinearLayoutManager? = null

    private var mLayoutManagerState: Parcelable? = null

    private var mStateEntry: KBaseAdapter.Entry<FilteringOption>? = null

    @AfterViews
    fun initViews() {
        // The vertical layout manager is held in lm so that bind and recycle can save and restore
        // its state.
        lm = LinearLayoutManagerWrapper(context, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = lm
        // Fixed size tells the RecyclerView that changes to its adapter contents do not change its
        // own size.
        findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        // With nested scrolling off, this list's scrolling does not drive the enclosing scroll
        // parent.
        findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
        // Dividers are drawn only around items of the radio filtering value view type.
        val decoration = ItemDecorations
                .vertical(context)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_EXPLORE_RADIO_FILTERING_OPTION_VALUE, R.drawable.horizontal_divider)
                .create()
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(decoration)
    }

    override fun bind(adapter: KBaseAdapter<FilteringOption, *>, position: Int, entry: KBaseAdapter.Entry<FilteringOption>?) {
        // super.bind first hands the new values to the adapter, so the restore or reset below
        // applies to them.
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
