/*
 * Shows an episode's detail page as a fixed header view above a vertical list of sections driven
 * by KEpisodeInfoAdapter. bind hands the same RestNewEpisode to both the adapter and the header.
 * onEpisodeLoaded later refreshes only the header, and only when the loaded entity matches the
 * episode the adapter holds. The list's adapter is attached in initViews, attached again on every
 * window attach and cleared on detach, so the RecyclerView references it only while this view is
 * in a window.
 */
package com.lantatia.tvshowtime.view

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KEpisodeInfoAdapter
import com.lantatia.tvshowtime.event.KEntityLoadedEvent
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.widget.BaseFrameLayout_
import com.lantatia.tvshowtime.widget.LinearLayoutManagerWrapper

import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@EViewGroup(R.layout.episode_info_view)
open class KEpisodeInfoView(context: Context) : KEntityItemView(context) {

    @EventBusGreenRobot
    lateinit var bus: EventBus
    /**
     * Injected adapter, which init also registers as a lifecycle observer of the host activity.
     */
    @Bean
    lateinit var adapter: KEpisodeInfoAdapter
    private var lm: LinearLayoutManager? = null
    /**
     * Built eagerly at construction and inserted into the header container once in initViews; bind
     * and onEpisodeLoaded rebind this same instance.
     */
    var headerView: KEpisodeInfoHeaderView = KEpisodeInfoHeaderView_.build(context)

    override fun bind(adapter: KBaseAdapter<RestEntity, *>, position: Int, entry: KBaseAdapter.Entry<RestEntity>?) {
        super.bind(adapter, position, entry)
        val data = entry?.data
        // Entries carrying any other data type leave both the adapter and the header showing their
        // previous content.
        if (data is RestNewEpisode) {
            this.adapter.bind(data)
            headerView.bind(data)
        }
    }

    @AfterInject
    open fun init() {
        // Runs after injection, so adapter is already set; if baseActivity or its lifecycle is
        // null, no observer is added.
        baseActivity?.lifecycle?.addObserver(adapter)
    }

    @AfterViews
    open fun initViews() {
        // Needs the inflated layout, which @AfterViews provides; the header is added once per view
        // instance.
        findViewById<BaseFrameLayout_>(R.id.header).addView(headerView)
        lm = LinearLayoutManagerWrapper(context)
        findViewById<RecyclerView>(R.id.info).run {
            layoutManager = lm
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            // With false, existing item views are not all recycled up front as they would be with
            // true.
            swapAdapter(this@KEpisodeInfoView.adapter, false)
            // Assigns the divider drawable to items of the twelve listed section types and the
            // empty drawable to the last item; other item types get no divider from this
            // decoration.
            addItemDecoration(ItemDecorations.vertical(context)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_EPISODE_INFO_OVERVIEW, R.drawable.item_decoration_vertical_divider)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_EPISODE_INFO_AFFILIATIONS, R.drawable.item_decoration_vertical_divider)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_EPISODE_INFO_COMMENTS, R.drawable.item_decoration_vertical_divider)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_EPISODE_INFO_RATINGS, R.drawable.item_decoration_vertical_divider)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_EPISODE_INFO_CHARACTERS, R.drawable.item_decoration_vertical_divider)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_EPISODE_INFO_WATCHED_ON, R.drawable.item_decoration_vertical_divider)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_EPISODE_INFO_WATCHED_ON_LEGACY, R.drawable.item_decoration_vertical_divider)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_EPISODE_INFO_POLL, R.drawable.item_decoration_vertical_divider)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_EPISODE_INFO_QUIZ, R.drawable.item_decoration_vertical_divider)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_EPISODE_INFO_ARTICLE, R.drawable.item_decoration_vertical_divider)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_EPISODE_INFO_ABOUT, R.drawable.item_decoration_vertical_divider)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_EPISODE_INFO_EMOTIONS, R.drawable.item_decoration_vertical_divider)
                .last(R.drawable.item_decoration_none).create())
            isNestedScrollingEnabled = false
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reattaches the adapter each time the view enters a window, undoing the null assignment
        // made on detach.
        findViewById<RecyclerView>(R.id.info).swapAdapter(adapter, false)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The ?. call skips this when no recycler with that id is found; clearing the adapter
        // makes RecyclerView unregister from it while the view is off screen.
        findViewById<RecyclerView>(R.id.info)?.adapter = null
    }

    /**
     * Delivered on the main thread, so rebinding the header touches views on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEpisodeLoaded(event: KEntityLoadedEvent) {
        // Events whose entity is not a RestNewEpisode are ignored.
        val episode = event.entity as? RestNewEpisode ?: return
        // Compares ids with the adapter's newEpisode, e.g. an event for id 7 while the adapter
        // holds id 9 changes nothing; the list itself is not rebound here.
        if (adapter.newEpisode?.id == episode.id) {
            headerView.bind(episode)
        }
    }
}
