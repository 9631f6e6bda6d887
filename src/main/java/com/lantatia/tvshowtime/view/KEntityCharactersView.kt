/*
 * Shows a movie's or episode's characters as horizontal cards and reacts to character votes
 * delivered over the EventBus. bind fills the injected adapter and, if a voted character exists
 * and no auto-scroll has happened yet, scrolls to it. scrolled survives in saved instance state,
 * so that scroll is not repeated after a restore. A vote event for the same entity re-sorts the
 * cards by score. On the first pass this is a one-second fade-out, the sort, then a fade-in that
 * scrolls to the voted character. Once any scroll has happened, later events sort at once without
 * fading.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

import androidx.recyclerview.widget.LinearLayoutManager

import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KCharacterCardsAdapter
import com.lantatia.tvshowtime.event.KCharacterVoteEvent
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.widget.LinearLayoutManagerWrapper

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.entity_cell_recyclerview_view.view.*

import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup
import org.androidannotations.annotations.InstanceState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@EViewGroup(R.layout.entity_cell_recyclerview_view)
open class KEntityCharactersView(context: Context) : KEntityLayoutManagerItemView(context) {

    @Bean
    lateinit var charactersAdapter: KCharacterCardsAdapter

    @EventBusGreenRobot
    lateinit var bus: EventBus

    /**
     * Starts true and is switched off by the first successful scrollTo. It is not saved in
     * instance state, so a restored view can have scrolled true and anim true together.
     */
    private var anim = true

    /**
     * Restored by the generated instance-state code and exposed as a plain field for it. Once
     * true, bind no longer auto-scrolls to the voted character.
     */
    @InstanceState
    @JvmField
    final var scrolled: Boolean = false

    /**
     * Out-of-range positions are ignored and leave both flags unchanged; with 5 items, 5 or -1
     * does nothing, while 4 scrolls and sets the flags.
     */
    internal fun scrollTo(pos: Int) {
        if (pos >= 0 && pos < charactersAdapter.itemCount) {
            recyclerView.smoothScrollToPosition(pos)
            scrolled = true
            anim = false
        }
    }

    override fun bind(adapter: KBaseAdapter<RestEntity, *>, position: Int, entry: KBaseAdapter.Entry<RestEntity>?) {
        super.bind(adapter, position, entry)
        entry?.let {
            it.data?.let {
                // Only movie and episode entities refill the adapter; other types keep its
                // previous content.
                when (it) {
                    is RestMovie -> charactersAdapter.bind(it)
                    is RestNewEpisode -> charactersAdapter.bind(it)
                }
                recyclerView.swapAdapter(charactersAdapter, false)
                // A negative position means no voted character, so no scroll happens.
                val pos = it.votedCharacterPos()
                if (pos >= 0 && !scrolled)
                    scrollTo(pos)
            }
        }
    }

    @AfterInject
    fun init() {
        baseActivity?.lifecycle?.addObserver(charactersAdapter)
    }

    @AfterViews
    fun initViews() {
        title.text = context.getString(R.string.WhoWasYourFavorite)
        lm = LinearLayoutManagerWrapper(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = lm
        recyclerView.setHasFixedSize(true)
        recyclerView.isNestedScrollingEnabled = false
        val dec = ItemDecorations.horizontal(context).
                first(R.drawable.item_decoration_medium_big_horizontal_transparent_spacing).
                type(3, R.drawable.item_decoration_horizontal_transparent_spacing8).
                last(R.drawable.item_decoration_medium_big_horizontal_transparent_spacing).create()
        recyclerView.addItemDecoration(dec)
    }

    @Subscribe
    fun onCharacterVoteEvent(event: KCharacterVoteEvent) {
        val e = event.entity
        mEntry?.let {
            it.data?.let {
                if (e.uuid != it.uuid) return
                if (it.votedCharacterPos() >= 0) {
                    // Without the animation, the cards are re-sorted immediately and the list is
                    // not scrolled.
                    if (anim) {
                        // Fade out, re-sort by score, then fade back in scrolled to the voted character
                        val fadeout = AlphaAnimation(1f, 0f)
                        val fadein = AlphaAnimation(0f, 1f)
                        fadeout.duration = 1000L
                        fadein.duration = 1000L
                        fadeout.setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationRepeat(animation: Animation) {

                            }

                            override fun onAnimationEnd(animation: Animation) {
                                // The sort runs while the list is fully transparent, so the
                                // reordering is not seen.
                                charactersAdapter.sortByScore(true)
                                fadein.setAnimationListener(object : Animation.AnimationListener {
                                    override fun onAnimationRepeat(animation: Animation) {

                                    }

                                    override fun onAnimationEnd(animation: Animation) {

                                    }

                                    override fun onAnimationStart(animation: Animation) {
                                        // The position is read again after sorting because the
                                        // voted character may have moved. scrollTo then turns anim
                                        // off for later votes.
                                        val pos = it.votedCharacterPos()
                                        scrollTo(pos)
                                    }
                                })
                                recyclerView.startAnimation(fadein)
                            }

                            override fun onAnimationStart(animation: Animation) {

                            }
                        })
                        // The fade-in, with its sort and scroll, runs only after this fade-out
                        // ends.
                        recyclerView.startAnimation(fadeout)
                    } else
                        charactersAdapter.sortByScore(true)
                }
            }
        }
    }

    override fun recycle(adapter: KBaseAdapter<RestEntity, *>) {
        super.recycle(adapter)
        // Safe call, so recycle works even when recyclerView is null.
        recyclerView?.adapter = null
    }

}
