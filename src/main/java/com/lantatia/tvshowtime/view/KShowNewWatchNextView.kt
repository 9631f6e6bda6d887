/*
 * Horizontal, page-snapping carousel of a show's episodes inside a show row. initViews configures
 * the RecyclerView once. bind swaps in the shared adapter for the given show and restores the
 * row's saved scroll position from entry.customInt, or otherwise jumps to next_episode_index. Each
 * scroll writes the first fully visible position back into customInt and toggles the
 * scroll-to-next button. It also posts KWatchNextEpisodeSelectedEvent, which
 * KShowWatchNextEndCardView uses to dim itself when it is not at that position.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.View
import android.widget.TextView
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

@EViewGroup(R.layout.show_new_watch_next_view)
open class KShowNewWatchNextView(context: Context) : KShowItemView(context) {
    @EventBusGreenRobot
    lateinit var bus: EventBus
    @Bean
    lateinit var showWatchNextAdapter: KShowWatchNextAdapter
    /**
     * Stays null until initViews runs; bind checks it before restoring a saved position.
     */
    private var lm: LinearLayoutManager? = null
    /**
     * Last bound show; the scroll helpers read its next_episode_index and use 0 while it is null.
     */
    private var show: RestNewTvShow? = null

    /**
     * The button hides only on the next-to-watch page: with index 3, position 3 gives INVISIBLE
     * and position 5 gives VISIBLE. INVISIBLE keeps the button's layout space.
     */
    private fun updateScrollToNextButton(position: Int) {
        val showToWatchIdx = show?.next_episode_index ?: 0
        findViewById<ForegroundImageView_>(R.id.scrollToNextToWatch).visibility =
                if (position == showToWatchIdx) View.INVISIBLE else View.VISIBLE
    }

    override fun bind(adapter: KBaseAdapter<RestNewTvShow, *>, position: Int, entry: KBaseAdapter.Entry<RestNewTvShow>?) {
        super.bind(adapter, position, entry)
        // A null entry or null data stops after super.bind and leaves the previous episodes in
        // place.
        val show = entry?.data ?: return
        this.show = show
        showWatchNextAdapter.bind(show)
        val showNextIdx = show.next_episode_index
        // A next_episode_index of 0 selects ShowStartTracking; any other value selects
        // ShowContinueTracking.
        findViewById<TextView>(R.id.headerText).text =
                context.getString(if (showNextIdx == 0) R.string.ShowStartTracking else R.string.ShowContinueTracking)
        findViewById<RecyclerView>(R.id.episodesList).swapAdapter(showWatchNextAdapter, false)

        // customInt holds the position saved by onScrolled, so a re-bound row returns to where the
        // user left it. Without one, it jumps to the next episode with no animation.
        if (entry.customInt != null && lm != null) {
            lm?.scrollToPosition(entry.customInt!!)
        } else
            scrollToNextEpisodeToWatch(false)
    }

    @AfterViews
    open fun initViews() {
        lm = LinearLayoutManagerWrapper(context, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.episodesList).layoutManager = lm
        findViewById<RecyclerView>(R.id.episodesList).setHasFixedSize(true)
        // Disabling nested scrolling keeps horizontal swipes in this list from driving the
        // enclosing scrolling parent.
        findViewById<RecyclerView>(R.id.episodesList).isNestedScrollingEnabled = false
        // Spacing drawable between items only
        val decoration = ItemDecorations
                .horizontal(context)
                .type(112, R.drawable.item_decoration_horizontal_transparent_spacing8)
                .create()
        findViewById<RecyclerView>(R.id.episodesList).addItemDecoration(decoration)

        // Makes each fling settle on a single episode card, like a pager.
        val pagerSnapHelper = PagerSnapHelper()
        pagerSnapHelper.attachToRecyclerView(findViewById(R.id.episodesList))
        findViewById<RecyclerView>(R.id.episodesList).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Fires on every state change (dragging, settling, idle), so only the start of a
                // drag is logged.
                if (newState != RecyclerView.SCROLL_STATE_DRAGGING) return
                trackingHelper.track("shw-watch_next_swiped", eventParam.deepCopy(), mEntry?.data)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // While no item is fully visible this returns RecyclerView.NO_POSITION (-1), and
                // the check below then keeps the last saved position.
                val visPos = lm?.findFirstCompletelyVisibleItemPosition() ?: 0
                if (visPos >= 0)
                    mEntry?.customInt = visPos
                updateScrollToNextButton(mEntry?.customInt ?: 0)
                // Posted on every onScrolled call, so one swipe sends many events.
                bus.post(KWatchNextEpisodeSelectedEvent(mEntry?.customInt ?: 0))
            }
        })
    }

    override fun recycle(adapter: KBaseAdapter<RestNewTvShow, *>) {
        super.recycle(adapter)
        // Drops the adapter when the row is recycled; bind installs it again with swapAdapter.
        findViewById<RecyclerView>(R.id.episodesList)?.adapter = null
    }

    @UiThread
    open fun scrollToNextEpisodeToWatch(smooth: Boolean) {
        val showToWatchIdx = show?.next_episode_index ?: 0
        // Does nothing, not even post an event, when the target is already first fully visible;
        // for example, index 2 with page 2 showing.
        if (lm != null && lm?.findFirstCompletelyVisibleItemPosition() == showToWatchIdx)
            return
        if (smooth)
            findViewById<RecyclerView>(R.id.episodesList).smoothScrollToPosition(showToWatchIdx)
        else
            lm?.scrollToPosition(showToWatchIdx)
        // The selection event goes out 500 ms after the scroll starts, not at once.
        postDelayed({ bus.post(KWatchNextEpisodeSelectedEvent(showToWatchIdx)) }, 500)
    }

    @Click
    open fun scrollToNextToWatch() {
        scrollToNextEpisodeToWatch(true)
    }
}
