/*
 * Shows movie details in a nested RecyclerView fed by KMovieInfoAdapter, whose visible height is
 * capped through constraintLayout.maxHeight. A watched movie starts collapsed to a fixed dimension
 * with an overlay on top. btExpand records the expansion in the entry's customBool and in the
 * adapter, then animates the cap up to the combined height of the list's children. bind passes
 * customBool back to the adapter, so the expanded state survives rebinding. A KMovieReadMoreEvent
 * for the same uuid removes the cap, and the adapter is detached while the view is off-window and
 * swapped back in on attach.
 */
package com.lantatia.tvshowtime.view

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.google.gson.JsonObject
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KMovieInfoAdapter
import com.lantatia.tvshowtime.event.KMovieReadMoreEvent
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.widget.LinearLayoutManagerWrapper
import kotlinx.android.synthetic.main.movie_info_view.view.*
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EViewGroup
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@EViewGroup(R.layout.movie_info_view)
open class KMovieInfoView(context: Context) : KEntityItemView(context) {

    @Bean
    lateinit var adapter: KMovieInfoAdapter

    @EventBusGreenRobot
    lateinit var bus: EventBus

    private var lm: LinearLayoutManager? = null
    private var movie: RestMovie? = null

    @AfterInject
    fun init() {
        // Without a base activity the adapter gets no lifecycle events.
        baseActivity?.lifecycle?.addObserver(adapter)
    }

    @AfterViews
    fun initViews() {
        lm = LinearLayoutManagerWrapper(context)

        infoList.setLayoutManager(lm)
        // Nested scrolling is turned off so the outer list handles scrolling, and swapAdapter
        // keeps any existing item views.
        infoList.setHasFixedSize(true)
        infoList.isNestedScrollingEnabled = false
        infoList.swapAdapter(adapter, false)

        // A divider follows each of the six info view types, and none is drawn after the last
        // item.
        val decoration = ItemDecorations.vertical(context).type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_MOVIE_INFO_REASONS_TO_ADD, R.drawable.item_decoration_vertical_divider).type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_MOVIE_INFO_SYNOPSIS, R.drawable.item_decoration_vertical_divider).type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_MOVIE_INFO_WTW, R.drawable.item_decoration_vertical_divider).type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_MOVIE_INFO_CAST, R.drawable.item_decoration_vertical_divider).type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_MOVIE_INFO_SIMILAR_MOVIES, R.drawable.item_decoration_vertical_divider).type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_MOVIE_INFO_COMMENTS, R.drawable.item_decoration_vertical_divider).last(R.drawable.item_decoration_none).create()
        infoList.addItemDecoration(decoration)

        btExpand.tag = object : TrackingHelper.TrackingData() {
            override val action: String
                get() = "mv-expand_movie_info_selected"
            override val entity: RestMovie?
                get() = movie
            override val data: JsonObject?
                get() = eventParam.deepCopy()
        }
    }

    /**
     * The animation runs over 500 ms from the current cap to newHeight, for example from 300 to
     * 900. A frame value of 0 is skipped, so the cap is never set to zero.
     */
    private fun animateLayout(newHeight: Int) {
        val va = ValueAnimator.ofInt(constraintLayout.maxHeight, newHeight)
        va.duration = 500
        va.addUpdateListener { va ->
            val value = va.animatedValue as Int
            if (value > 0)
                constraintLayout.maxHeight = value
        }
        va.start()
    }

    private val infoListHeight: Int
        get() {
            var height = 0
            // Only child views that are currently laid out are counted, so rows that are not yet
            // attached add nothing to the total.
            for (i in 0 until infoList.childCount)
                height += infoList.getChildAt(i).height
            return height
        }

    // Watched movies show a collapsed info block until the user expands it
    private fun updateExpandOverlay(movie: RestMovie) {
        // A watched movie that is not expanded is capped to the dimension and shows the overlay;
        // in every other case the cap is Integer.MAX_VALUE and the overlay is gone.
        constraintLayout.maxHeight = if (movie.is_watched && !adapter.expanded) resources.getDimensionPixelSize(R.dimen.movie_info_watched_height) else Integer.MAX_VALUE
        expandOverlay.visibility = if (movie.is_watched && !adapter.expanded) View.VISIBLE else View.GONE
    }

    override fun bind(adapter: KBaseAdapter<RestEntity, *>, position: Int, entry: KBaseAdapter.Entry<RestEntity>?) {
        super.bind(adapter, position, entry)
        val entity = entry?.data ?: return
        if (entity !is RestMovie) return
        this.movie = entity
        // A customBool of true means this entry was expanded earlier.
        this.adapter.bind(entity, entry.customBool == true)
        // Until the data is retrieved, the current cap and overlay stay as they are.
        if (movie?.data_retrieved == true)
            updateExpandOverlay(entity)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        infoList.swapAdapter(adapter, false)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        infoList?.adapter = null
    }

    @Click
    fun btExpand() {
        // Storing the flag in the entry lets a later bind restore the expanded state.
        mEntry?.customBool = true
        adapter.expanded = true
        animateLayout(infoListHeight)
        expandOverlay.visibility = View.GONE
    }

    @Subscribe
    fun onMovieReadMoreEvent(event: KMovieReadMoreEvent) {
        // Events for other movies are ignored.
        if (event.movie.uuid != mEntry?.data?.uuid) return
        constraintLayout.maxHeight = Integer.MAX_VALUE
        constraintLayout.requestLayout()
    }
}
