/*
 * Shows an episode's characters as a horizontal row of cards and scrolls to the one the user voted
 * for. Once the layout is inflated, initViews wires charactersAdapter into the RecyclerView. Each
 * bind passes the episode to that adapter, then either scrolls once to the voted character or
 * restores the scroll state that recycle saved. An ActorVoteEvent for the bound episode re-sorts
 * the cards by score. The first re-sort fades the list out and back in, then scrolls to the voted
 * card; later re-sorts happen without animation. The adapter is put back on attach and cleared on
 * detach.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KEpisodeCharacterCardsAdapter
import com.lantatia.tvshowtime.event.ActorVoteEvent
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.widget.LinearLayoutManagerWrapper
import com.lantatia.tvshowtime.widget.TZTextView

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup
import org.androidannotations.annotations.InstanceState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@EViewGroup(R.layout.episode_info_recyclerview_view)
open class KEpisodeInfoCharactersView(context:Context): KEpisodeItemView(context) {
    
    @EventBusGreenRobot
    lateinit var bus: EventBus
    
    /**
     * Kept in saved instance state, so the automatic scroll in bind happens at most once, even
     * across a restore; nothing in this class sets it back to false.
     */
    @JvmField
    @InstanceState
    protected final var scrolled: Boolean = false
    
    @AfterViews
    protected fun initViews() {
        findViewById<TZTextView>(R.id.title)!!.setText(context.getString(R.string.WhoWasYourFavorite))
        lm = LinearLayoutManagerWrapper(context, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.recyclerView)!!.layoutManager = lm
        findViewById<RecyclerView>(R.id.recyclerView)!!.setHasFixedSize(true)
        // Nested scrolling is turned off so this horizontal row does not pass its scrolls on to a
        // scrolling parent.
        findViewById<RecyclerView>(R.id.recyclerView)!!.isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.recyclerView)!!.swapAdapter(charactersAdapter, false)
        // The first and last cards get the wider medium-big gap and data items between them get
        // the 8 gap, so the row has larger margins at both ends.
        val decoration = ItemDecorations.horizontal(context)
                .first(R.drawable.item_decoration_medium_big_horizontal_transparent_spacing)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_DATA, R.drawable.item_decoration_horizontal_transparent_spacing8)
                .last(R.drawable.item_decoration_medium_big_horizontal_transparent_spacing)
                .create()
        findViewById<RecyclerView>(R.id.recyclerView)!!.addItemDecoration(decoration)
    }
    
    @Bean
    lateinit var charactersAdapter: KEpisodeCharacterCardsAdapter
    
    /**
     * The same LinearLayoutManager instance is used to save state in recycle and to restore it in
     * bind.
     */
    private var lm: LinearLayoutManager? = null
    /**
     * Stays null until recycle first runs.
     */
    private var mLayoutManagerState: Parcelable? = null
    
    override fun bind(adapter: KBaseAdapter<RestNewEpisode, *>, position: Int, entry: KBaseAdapter.Entry<RestNewEpisode>?) {
        super.bind(adapter, position, entry)
        // A null entry or null data leaves the row as it was, so no scroll and no restore take
        // place.
        val episode = entry?.data
        if (episode != null) {
            charactersAdapter.bind(episode)
            val newPos = episode.votedCharacterPos()
            // For example, a voted position of 2 on a fresh view scrolls to card 2. A negative
            // position, or a view that has already scrolled, falls through to restoring the saved
            // state instead.
            if (newPos >= 0 && !scrolled) {
                scrollTo(newPos)
            } else if (lm != null) {
                lm?.onRestoreInstanceState(mLayoutManagerState)
            }
        }
    }
    
    /**
     * Stays true until the first scrollTo that is in range; while it is true, a vote re-sort is
     * animated.
     */
    private var anim = true
    
    /**
     * Positions outside 0 until itemCount are ignored, with both flags left unchanged. For
     * example, with 5 cards, -1 and 5 do nothing, while 4 scrolls.
     */
    internal fun scrollTo(newPos: Int) {
        if (newPos >= 0 && newPos < charactersAdapter.itemCount) {
            findViewById<RecyclerView>(R.id.recyclerView)!!.smoothScrollToPosition(newPos)
            scrolled = true
            anim = false
        }
    }
    
    override fun recycle(adapter: KBaseAdapter<RestNewEpisode, *>) {
        super.recycle(adapter)
        // Saves the current scroll offset so that the next bind on this view can restore it.
        mLayoutManagerState = if (lm != null) lm?.onSaveInstanceState() else null
    }
    
    @Subscribe
    fun onActorVoteEvent(event: ActorVoteEvent) {
        // The event is dropped if it carries no episode, if nothing is bound, or if its id differs
        // from the bound episode's. The voted position is then read from the bound data, not from
        // the event's episode.
        val episode = event.episode
        if (episode != null) {
            val mEntry = mEntry
            val data = mEntry?.data
            if (data != null) {
                if (episode.id != data.id) {
                    return
                }
                val votedCharacterPos = data.votedCharacterPos()
                if (votedCharacterPos >= 0) {
                    // Each fade lasts 1000 ms, so the animated path takes about two seconds. The
                    // sort happens while the list is fully faded out.
                    if (anim) {
                        // Fade out, re-sort by score, then fade back in and scroll to the voted character
                        val fadeOut = AlphaAnimation(1.0f, 0.0f)
                        val fadeIn = AlphaAnimation(0.0f, 1.0f)
                        fadeOut.duration = 1000
                        fadeIn.duration = 1000
                        fadeOut.setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationEnd(animation: Animation) {
                                charactersAdapter.sortByScore(true)
                                fadeIn.setAnimationListener(object : Animation.AnimationListener {
                                    override fun onAnimationStart(animation: Animation) {
                                        // The position is read again after sortByScore instead of
                                        // being reused from before the sort, so the scroll targets
                                        // the card's place in the new order.
                                        val newPos = data.votedCharacterPos()
                                        scrollTo(newPos)
                                    }
                                    
                                    override fun onAnimationEnd(animation: Animation) {
                                    
                                    }
                                    
                                    override fun onAnimationRepeat(animation: Animation) {
                                    }
                                })
                                findViewById<RecyclerView>(R.id.recyclerView)!!.startAnimation(fadeIn)
                            }
                            
                            override fun onAnimationStart(animation: Animation) {}
                            
                            override fun onAnimationRepeat(animation: Animation) {}
                        })
                        findViewById<RecyclerView>(R.id.recyclerView)!!.startAnimation(fadeOut)
                    } else {
                        // Without animation, the cards are only re-sorted; there is no scroll.
                        charactersAdapter.sortByScore(true)
                    }
                }
            }
        }
    }
    
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        findViewById<RecyclerView>(R.id.recyclerView)!!.swapAdapter(charactersAdapter, false)
    }
    
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing the adapter while off-window is undone by onAttachedToWindow, which swaps the
        // same adapter back in.
        if (findViewById<RecyclerView>(R.id.recyclerView) != null) findViewById<RecyclerView>(R.id.recyclerView)!!.adapter = null
    }
}
