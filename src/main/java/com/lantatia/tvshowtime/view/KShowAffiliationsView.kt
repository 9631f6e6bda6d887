/*
 * Shows a show's where-to-watch entries as a horizontal strip inside a row of an outer list.
 * initViews sets up the layout manager and spacing once. bind fills the shared affiliations
 * adapter from the show, restores the scroll position that recycle saved, and records which items
 * are fully visible. recycle has to run before a row is reused, so that the scroll state is
 * captured and the adapter is detached.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager

import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KAffiliationsAdapter
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.widget.LinearLayoutManagerWrapper
import kotlinx.android.synthetic.main.show_affiliations_view.view.*

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup

@EViewGroup(value = R.layout.show_affiliations_view)
open class KShowAffiliationsView(context: Context) : KShowItemView(context) {

    @Bean
    lateinit var affiliationsAdapter: KAffiliationsAdapter

    /**
     * Kept as a field because bind and recycle both use it to restore and save the strip's scroll
     * state.
     */
    private var lm: LinearLayoutManager? = null

    @AfterViews
    protected fun initViews() {
        lm = LinearLayoutManagerWrapper(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = lm // set LayoutManager to RecyclerView
        recyclerView.setHasFixedSize(true)
        recyclerView.isNestedScrollingEnabled = false
        // The first and last items get the wider spacing, and the data items in between get the
        // narrower one.
        val decoration = ItemDecorations.horizontal(context)
                .first(R.drawable.item_decoration_super_big_horizontal_transparent_spacing)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_DATA, R.drawable.item_decoration_big_horizontal_transparent_spacing)
                .last(R.drawable.item_decoration_super_big_horizontal_transparent_spacing)
                .create()
        recyclerView.addItemDecoration(decoration)
    }

    override fun bind(adapter: KBaseAdapter<RestNewTvShow, *>, position: Int, entry: KBaseAdapter.Entry<RestNewTvShow>?) {
        super.bind(adapter, position, entry)
        if (entry == null)
            return
        val show = entry.data ?: return
        affiliationsAdapter.entity = show
        // Entries whose platform is "other" are dropped, and a show with no where_to_watch binds
        // an empty list.
        affiliationsAdapter.bind(show.where_to_watch?.filter { it.platform != "other" } ?: emptyList())
        recyclerView.swapAdapter(affiliationsAdapter, false)
        // Restores the position captured by the last recycle of this view.
        lm?.onRestoreInstanceState(mLayoutManagerState)
        // Posted so that the positions are read after the layout pass that follows the new data;
        // the 0 fallback applies only when lm is null.
        recyclerView.post {
            affiliationsAdapter.firstVisible = lm?.findFirstCompletelyVisibleItemPosition() ?: 0
            affiliationsAdapter.lastVisible = lm?.findLastCompletelyVisibleItemPosition() ?: 0
        }
    }

    private var mLayoutManagerState: Parcelable? = null

    override fun recycle(adapter: KBaseAdapter<RestNewTvShow, *>) {
        super.recycle(adapter)
        mLayoutManagerState = lm?.onSaveInstanceState()
        recyclerView?.adapter = null
    }
}
