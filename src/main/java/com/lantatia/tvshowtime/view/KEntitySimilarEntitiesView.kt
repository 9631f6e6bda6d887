/*
 * Shows a horizontal row of cards for the shows or movies that people also watched, with a title
 * that depends on whether the bound entity is a show or a movie. initViews builds the layout once
 * and init ties the cards adapter to the host activity's lifecycle. Each bind then points that
 * adapter at the entity, fills it with the entity's similar list and swaps it into the
 * RecyclerView. recycle detaches the adapter, so the next bind has to attach it again, and the
 * start of each drag on the row is reported to tracking.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KSimilarEntityCardsAdapter
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.widget.LinearLayoutManagerWrapper
import kotlinx.android.synthetic.main.entity_similar_entities_view.view.*
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.entity_similar_entities_view)
open class KEntitySimilarEntitiesView(context: Context) : KEntityLayoutManagerItemView(context) {

    /**
     * One injected adapter serves every bind of this view, and each bind repoints its entity and
     * list rather than creating a new adapter.
     */
    @Bean
    lateinit var entitiesAdapter: KSimilarEntityCardsAdapter

    override fun bind(adapter: KBaseAdapter<RestEntity, *>, position: Int, item: KBaseAdapter.Entry<RestEntity>?) {
        super.bind(adapter, position, item)
        if (item != null) {
            val entity = item.data
            if (entity != null) {
                if (entity is RestNewTvShow) {
                    title.text = resources.getString(R.string.PeopleAlsoWatchedShows)
                    entitiesAdapter.entity = entity
                    entitiesAdapter.bind(entity.similar_shows)
                } else if (entity is RestMovie) {
                    title.text = resources.getString(R.string.PeopleAlsoWatchedMovies)
                    entitiesAdapter.entity = entity
                    entitiesAdapter.bind(entity.similar_movies)
                }
                // Passing false to swapAdapter keeps the current child views instead of recycling
                // them all when the adapter is put back.
                recyclerView.swapAdapter(entitiesAdapter, false)
            }
        }
    }

    @AfterInject
    fun init() {
        // If baseActivity is null, no observer is added and the adapter gets no lifecycle
        // callbacks from this view.
        baseActivity?.lifecycle?.addObserver(entitiesAdapter)
    }

    @AfterViews
    fun initViews() {
        // The manager is also kept in the inherited lm field, so the same instance is reachable
        // outside this method.
        lm = LinearLayoutManagerWrapper(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = lm
        // Fixed size lets the list skip resizing itself when its items change, and turning off
        // nested scrolling keeps horizontal swipes in this row from being passed to an enclosing
        // scrolling parent.
        recyclerView.setHasFixedSize(true)
        recyclerView.isNestedScrollingEnabled = false
        // Wider spacing goes before the first card and after the last one, and the narrower semi
        // spacing is applied to items of view type 3.
        val decoration = ItemDecorations.horizontal(context)
            .first(R.drawable.item_decoration_medium_big_horizontal_transparent_spacing)
            .type(3, R.drawable.item_decoration_horizontal_transparent_semi_spacing)
            .last(R.drawable.item_decoration_medium_big_horizontal_transparent_spacing)
            .create()
        recyclerView.addItemDecoration(decoration)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Fires on every scroll state change, so only the start of a drag is logged.
                // Each event gets its own copy of eventParam.
                if (newState != RecyclerView.SCROLL_STATE_DRAGGING) return
                // mEntry is read when the drag starts, not when the listener is created, so the
                // event names whichever entity is bound to this reused view at that time.
                mEntry?.data?.let {
                    if (it is RestNewTvShow) {
                        trackingHelper.track("shw-similar_shows_swiped", eventParam.deepCopy(), it)
                    } else if (it is RestMovie) {
                        trackingHelper.track("mv-similar_movies_swiped", eventParam.deepCopy(), it)
                    }
                }
            }
        })
    }

    override fun recycle(adapter: KBaseAdapter<RestEntity, *>) {
        super.recycle(adapter)

        // This undoes the swapAdapter call in bind, which attaches the adapter again on the next
        // bind.
        recyclerView?.adapter = null
    }
}
