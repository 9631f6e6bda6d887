package com.lantatia.tvshowtime.view

import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.model.FilteringOption
import com.lantatia.tvshowtime.widget.LinearLayoutManagerWrapper

@org.androidannotations.annotations.EViewGroup(R.layout.item_shows_filtering_option)
open class KShowsRadioOptionItemView(context: android.content.Context) : KShowsFilteringOptionItemView(context) {

    private var lm: androidx.recyclerview.widget.LinearLayoutManager? = null
    private var mLayoutManagerState: android.os.Parcelable? = null
    private var mStateEntry: com.lantatia.tvshowtime.adapter.KBaseAdapter.Entry<FilteringOption>? = null

    @org.androidannotations.annotations.AfterViews
    open fun initViews() {
        lm = LinearLayoutManagerWrapper(context, androidx.recyclerview.widget.LinearLayoutManager.VERTICAL, false)
        findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView).layoutManager = lm
        // Item changes are assumed not to change this list's own size, so it skips relayout for
        // them.
        findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
        // Dividers are drawn only around items of the radio option value type; other view types
        // get none.
        val decoration = ItemDecorations.vertical(context)
                .type(com.lantatia.tvshowtime.adapter.KBaseAdapter.Entry.ITEM_VIEW_TYPE_SHOWS_RADIO_FILTERING_OPTION_VALUE, R.drawable.item_decoration_vertical_divider)
                .create()
        // Added in the @AfterViews hook, which runs once per inflated view, so repeated binds do
        // not stack dividers.
        findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView).addItemDecoration(decoration)
    }

    override fun bind(adapter: com.lantatia.tvshowtime.adapter.KBaseAdapter<FilteringOption, *>, position: Int, entry: com.lantatia.tvshowtime.adapter.KBaseAdapter.Entry<FilteringOption>?) {
        super.bind(adapter, position, entry)
        // Restore the scroll state saved when this view was last recycled, if it was for this entry;
        // otherwise start at the beginning
        if (entry != null && entry == mStateEntry) lm?.onRestoreInstanceState(mLayoutManagerState) else lm?.scrollToPosition(0)
    }

    override fun recycle(adapter: com.lantatia.tvshowtime.adapter.KBaseAdapter<FilteringOption, *>) {
        super.recycle(adapter)
        // The state is kept with the entry it was saved for, and only a later bind of that same
        // entry reapplies it. Before the first recycle the field is null.
        mLayoutManagerState = lm?.onSaveInstanceState()
        mStateEntry = mEntry
    }
}
