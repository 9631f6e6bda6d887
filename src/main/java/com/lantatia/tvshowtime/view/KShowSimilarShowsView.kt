/*
 * Shows a show's similar shows as a horizontal card list inside a reusable list item, and logs
 * swipes on it. initViews runs once the layout is injected and creates the layout manager that
 * bind and recycle later use. bind feeds the entry's similar_shows to the injected adapter and
 * restores the scroll state that recycle last saved, so a rebound item resumes where this view
 * left off.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.TVShowTimeObjects
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KSimilarShowCardsAdapter
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.widget.LinearLayoutManagerWrapper
import kotlinx.android.synthetic.main.show_similar_shows_view.view.*
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.show_similar_shows_view)
open class KShowSimilarShowsView(context: Context) : KShowItemView(context) {
    private var mLayoutManagerState: Parcelable? = null
    private var lm: LinearLayoutManager? = null
    @AfterViews
    protected open fun initViews() {
        // lm is kept in a field so bind and recycle can restore and save its scroll state.
        lm = LinearLayoutManagerWrapper(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = lm
        recyclerView.setHasFixedSize(true)
        // With nested scrolling off, this horizontal list does not pass its scrolling on to the
        // parent list.
        recyclerView.isNestedScrollingEnabled = false

        // The first and last cards get the larger spacing, and data items in between get the big
        // spacing.
        recyclerView.addItemDecoration(ItemDecorations.horizontal(context)
                .first(R.drawable.item_decoration_super_big_horizontal_transparent_spacing)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_DATA, R.drawable.item_decoration_big_horizontal_transparent_spacing)
                .last(R.drawable.item_decoration_super_big_horizontal_transparent_spacing)
                .create())

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only the start of a drag is logged, once per swipe.
                if (newState != RecyclerView.SCROLL_STATE_DRAGGING) return
                trackingHelper.sendApptimizeEvent("shw-similar_shows_swiped")
                // If the entry or its data is null, the id is sent as the text "null".
                trackingHelper.sendLegacyAPIEvent("shw-similar_shows_swiped", TVShowTimeObjects.SHOW.toString(), mEntry?.data?.id.toString())
            }
        })
    }

    /**
     * The adapter is injected and reused by each bind call, which swaps it back into the list.
     */
    @Bean
    open lateinit var showsAdapter: KSimilarShowCardsAdapter


    override fun bind(adapter: KBaseAdapter<RestNewTvShow, *>, position: Int, entry: KBaseAdapter.Entry<RestNewTvShow>?) {
        super.bind(adapter, position, entry)
        entry?.let {
            entry.data?.let {
                showsAdapter.bind(it.similar_shows)
                // Passing false keeps the views that are already on screen instead of removing and
                // recycling them.
                recyclerView.swapAdapter(showsAdapter, false)
                lm?.onRestoreInstanceState(mLayoutManagerState)
            }
        }
    }

    override fun recycle(adapter: KBaseAdapter<RestNewTvShow, *>) {
        super.recycle(adapter)
        // The state is saved before the adapter is detached, while the list still holds its items.
        mLayoutManagerState = lm?.onSaveInstanceState();
        recyclerView?.adapter = null
    }
}
