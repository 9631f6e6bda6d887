/*
 * Shows a movie's where-to-watch sources as a horizontal list inside a reusable item view, or an
 * empty-state text when there are none. After injection the shared affiliations adapter is
 * registered with the activity lifecycle. After inflation the list gets its layout manager,
 * spacing and a scroll listener that tracks drags. Each bind toggles visibility, feeds the sources
 * to the adapter, swaps it into the list and records the completely visible range after layout.
 * Recycling detaches the adapter again.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KAffiliationsAdapter
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.widget.LinearLayoutManagerWrapper
import kotlinx.android.synthetic.main.movie_wtw_view.view.*
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.movie_wtw_view)
open class KMovieWTWView(context: Context) : KEntityLayoutManagerItemView(context) {

    /**
     * One injected adapter is reused for every entity bound to this view, so each bind overwrites
     * what the last one set.
     */
    @Bean
    lateinit var affiliationsAdapter: KAffiliationsAdapter

    override fun bind(adapter: KBaseAdapter<RestEntity, *>, position: Int, entry: KBaseAdapter.Entry<RestEntity>?) {
        super.bind(adapter, position, entry)
        // With a null entry or null data the views keep whatever visibility and adapter the
        // previous bind left.
        if (entry?.data != null) {
            val e = entry.data!!
            // An empty source list shows the empty text and hides the list. The other branch
            // shows the list and hides the empty text again.
            if (e.whereToWatchSources.isEmpty()) {
                whereToWatchEmptyText.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
            } else {
                whereToWatchEmptyText.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
                // Only a RestMovie updates the adapter's entity and sources; any other RestEntity
                // still gets the adapter swapped in with its previous contents.
                if (e is RestMovie) {
                    affiliationsAdapter.entity = e
                    affiliationsAdapter.bind(e.whereToWatchSources)
                }
                // Passing false keeps the list's existing item views instead of removing and
                // recycling them during the swap.
                recyclerView.swapAdapter(affiliationsAdapter, false)
                // Visible range is only known once the list has been laid out
                recyclerView.post {
                    // Falls back to 0 only when lm is null; if no item is completely visible, the
                    // layout manager's own "no position" value is stored.
                    affiliationsAdapter.firstVisible = lm?.findFirstCompletelyVisibleItemPosition() ?: 0
                    affiliationsAdapter.lastVisible = lm?.findLastCompletelyVisibleItemPosition() ?: 0
                }
            }
        }
    }

    @AfterInject
    fun init() {
        // If baseActivity is null the adapter is never registered and receives no lifecycle
        // callbacks.
        baseActivity?.lifecycle?.addObserver(affiliationsAdapter)
    }

    @AfterViews
    fun initViews() {
        // bind reads this field inside its post block, so it must be set here before any visible
        // range is recorded.
        lm = LinearLayoutManagerWrapper(context, RecyclerView.HORIZONTAL, false)
        recyclerView.layoutManager = lm
        recyclerView.setHasFixedSize(true)
        // Nested scrolling is off so horizontal swipes on this list are not passed on to a
        // scrolling parent.
        recyclerView.isNestedScrollingEnabled = false
        // The wider spacing goes before the first and after the last item, and items of view type
        // 3 get the 8-spacing drawable.
        val hd = ItemDecorations.horizontal(context)
            .first(R.drawable.item_decoration_big_horizontal_transparent_spacing)
            .type(3, R.drawable.item_decoration_horizontal_transparent_spacing8)// your viewType.
            .last(R.drawable.item_decoration_big_horizontal_transparent_spacing)
            .create()
        recyclerView.addItemDecoration(hd)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // This fires on every state change, for example while dragging, settling and going
            // idle, so only the start of a drag is logged.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState != RecyclerView.SCROLL_STATE_DRAGGING) return
                mEntry?.let {
                    if (it.data != null) {
                        // A deep copy of eventParam is sent, so changes the tracker makes to its
                        // parameters leave the view's own eventParam unchanged.
                        trackingHelper?.track("mv-where_to_watch_swiped", eventParam.deepCopy(), it.data!!)
                    }
                }
            }
        })
    }

    override fun recycle(adapter: KBaseAdapter<RestEntity, *>) {
        super.recycle(adapter)
        // Detaching the adapter here keeps the shared affiliations adapter from staying attached
        // to a recycled list.
        recyclerView?.adapter = null
    }
}
