/*
 * Shows a horizontal, page-snapping list of a show's episodes and keeps its scroll position per
 * list entry. bind hands the show to the injected KShowWatchNextAdapter, swaps it into the list,
 * then either restores the position stored in the entry's customInt or scrolls to the show's
 * next_episode_index. The scroll listener from initViews writes the first fully visible position
 * back to customInt, toggles the scroll-to-next button and posts a KWatchNextEpisodeSelectedEvent
 * on the bus. The layout manager lm is created only in initViews, and both scroll paths in bind
 * depend on it.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KShowWatchNextAdapter
import com.lantatia.tvshowtime.event.KWatchNextEpisodeSelectedEvent
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.widget.ForegroundImageView_
import com.lantatia.tvshowtime.widget.LinearLayoutManagerWrapper

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EViewGroup
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.EventBus

@EViewGroup(R.layout.show_watch_next_view)
open class KShowWatchNextView(context: Context) : KShowItemView(context) {
    @Bean
    lateinit var showWatchNextAdapter: KShowWatchNextAdapter

    @EventBusGreenRobot
    lateinit var bus: EventBus

    /**
     * Last bound show; scrollToNextEpisodeToWatch and the button visibility read its
     * next_episode_index and fall back to 0 before the first bind.
     */
    private var show: RestNewTvShow? = null

    private var lm: LinearLayoutManager? = null

    override fun bind(adapter: KBaseAdapter<RestNewTvShow, *>, position: Int, entry: KBaseAdapter.Entry<RestNewTvShow>?) {
        super.bind(adapter, position, entry)

        val show = entry?.data ?: return
        this.show = show

        showWatchNextAdapter.bind(show)

        with(findViewById<RecyclerView>(R.id.episodesList)) {
            // The same adapter instance is reused each time; false keeps the currently attached
            // item views instead of removing and recycling them.
            swapAdapter(showWatchNextAdapter, false)
        }

        // customInt is filled by onScrolled; an entry that was scrolled earlier, e.g. to position
        // 4, jumps straight back to 4, while an entry with no stored position falls through to the
        // next-episode scroll.
        val index = entry.customInt
        val lm = lm
        if (index != null && lm != null) {
            lm.scrollToPosition(index)
            return
        }

        scrollToNextEpisodeToWatch(false)
    }

    @AfterViews
    fun initViews() {
        lm = LinearLayoutManagerWrapper(context, RecyclerView.HORIZONTAL, false)

        with(findViewById<RecyclerView>(R.id.episodesList)) {
            layoutManager = lm
            setHasFixedSize(true)
            isNestedScrollingEnabled = false

            // spacing around the first and last items and around items of view type 3
            val decoration = ItemDecorations.horizontal(context)
                    .first(R.drawable.item_decoration_big_horizontal_transparent_spacing)
                    .type(3, R.drawable.item_decoration_big_horizontal_transparent_spacing)
                    .last(R.drawable.item_decoration_big_horizontal_transparent_spacing)
                    .create()
            addItemDecoration(decoration)

            // Makes each fling settle on a single episode card.
            val snapHelper = PagerSnapHelper()
            snapHelper.attachToRecyclerView(this)

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    // Runs on every scroll state change (dragging, settling, idle), so only the
                    // start of a drag is logged.
                    if (newState != RecyclerView.SCROLL_STATE_DRAGGING) return
                    trackingHelper.track("shw-watch_next_swiped", eventParam.deepCopy(), mEntry?.data)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // NO_POSITION (-1) comes back when no item is fully visible, e.g. midway
                    // between two cards; the check then keeps the previously stored position.
                    val firstCompletePosition = lm?.findFirstCompletelyVisibleItemPosition() ?: 0
                    if (firstCompletePosition >= 0) {
                        mEntry?.customInt = firstCompletePosition
                    }

                    updateScrollToNextButton(mEntry?.customInt ?: 0)

                    // Posted on every onScrolled call, so one swipe can post many events.
                    bus.post(KWatchNextEpisodeSelectedEvent(mEntry?.customInt ?: 0))
                }
            })
        }
    }

    override fun recycle(adapter: KBaseAdapter<RestNewTvShow, *>) {
        super.recycle(adapter)

        findViewById<RecyclerView>(R.id.episodesList)?.setAdapter(null)
    }

    @UiThread
    fun scrollToNextEpisodeToWatch(smooth: Boolean) {
        // A missing next_episode_index targets the first episode.
        val position = show?.next_episode_index ?: 0
        val lm = lm
        // Already on the target: no scroll and no event.
        if (lm != null && lm.findFirstCompletelyVisibleItemPosition() == position)
            return

        if (smooth) findViewById<RecyclerView>(R.id.episodesList)?.smoothScrollToPosition(position)
        else lm?.scrollToPosition(position)

        // The event is posted 500 ms later with the target position, whether or not a smooth
        // scroll has finished.
        postDelayed({
            bus.post(KWatchNextEpisodeSelectedEvent(position))
        }, 500)
    }

    private fun updateScrollToNextButton(position: Int) {
        // Holds next_episode_index; e.g. with it at 2, position 2 hides the button and position 3
        // shows it. INVISIBLE keeps the button's layout space.
        val seasonIndex = show?.next_episode_index ?: 0

        val scrollToNext = findViewById<ForegroundImageView_>(R.id.scrollToNextToWatch) ?: return
        scrollToNext.visibility = if (position == seasonIndex) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Bound by name to the view with id scrollToNextToWatch; scrolls smoothly, unlike the jump
     * used when binding.
     */
    @Click
    fun scrollToNextToWatch() {
        scrollToNextEpisodeToWatch(true)
    }
}
