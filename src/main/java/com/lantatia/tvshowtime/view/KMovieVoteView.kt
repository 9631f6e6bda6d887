/*
 * Shows a movie's vote widgets as a nested list inside a list item, and limits the visible height
 * of constraintLayout so a watched, unexpanded movie shows only its first row plus the rows
 * already voted. bind hands the movie to the adapter and calls updateExpandOverlay, which adds up
 * row heights from voteList, falling back to heights remembered on the adapter. Clicking btExpand
 * animates to the full list height and hides the overlay. EventBus vote events for the same uuid
 * recompute the height with animation.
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
import com.lantatia.tvshowtime.activity.KMovieActivity
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KMovieVoteAdapter
import com.lantatia.tvshowtime.event.KCharacterVoteEvent
import com.lantatia.tvshowtime.event.KEmotionVoteEvent
import com.lantatia.tvshowtime.event.KHDYWVoteEvent
import com.lantatia.tvshowtime.event.KRatingVoteEvent
import com.lantatia.tvshowtime.event.KWDYWVoteEvent
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.widget.KFadeInItem
import com.lantatia.tvshowtime.widget.LinearLayoutManagerWrapper
import kotlinx.android.synthetic.main.movie_vote_view.view.*
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EViewGroup
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * AndroidAnnotations generates a subclass that inflates movie_vote_view and wires the annotated
 * members; the class is open so that subclass can extend it.
 */
@EViewGroup(R.layout.movie_vote_view)
open class KMovieVoteView(context: Context) : KEntityItemView(context), KFadeInItem {

    @Bean
    lateinit var adapter: KMovieVoteAdapter

    @EventBusGreenRobot
    lateinit var bus: EventBus
    private var lm: LinearLayoutManager? = null
    private var movie: RestMovie? = null
    /**
     * Stays true until btExpand is clicked or a matching vote event arrives; while true,
     * updateExpandOverlay caps a watched, unexpanded movie at the first row plus the overlay
     * strip.
     */
    private var isFirstExpandOverlayUpdate = true

    /**
     * Runs after bean injection, so adapter is set before it is registered; if baseActivity is
     * null, no observer is added.
     */
    @AfterInject
    fun init() {
        baseActivity?.lifecycle?.addObserver(adapter)
    }

    @AfterViews
    fun initViews() {
        lm = LinearLayoutManagerWrapper(context)
        voteList.layoutManager = lm
        voteList.setHasFixedSize(true)
        // Nested scrolling is off so scroll gestures go to the outer list.
        voteList.isNestedScrollingEnabled = false
        // Passing false leaves existing child views in place instead of removing and recycling
        // them.
        voteList.swapAdapter(adapter, false)
        // Draws a divider under each of the six vote row types, and none under the last row.
        val itemDecoration = ItemDecorations.vertical(context)
            .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_MOVIE_VOTE_RATINGS, R.drawable.item_decoration_vertical_divider)
            .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_MOVIE_VOTE_EMOTIONS, R.drawable.item_decoration_vertical_divider)
            .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_MOVIE_VOTE_CHARACTERS, R.drawable.item_decoration_vertical_divider)
            .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_MOVIE_VOTE_WATCHED_ON, R.drawable.item_decoration_vertical_divider)
            .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_ENTITY_WDYW, R.drawable.item_decoration_vertical_divider)
            .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_ENTITY_HDYW, R.drawable.item_decoration_vertical_divider)
            .last(R.drawable.item_decoration_none)
            .create()
        voteList.addItemDecoration(itemDecoration)
        // The getters run each time the tag is read, so entity is whichever movie is bound then,
        // and data is a fresh copy of eventParam.
        btExpand.tag = object : TrackingHelper.TrackingData() {
            override val entity: RestMovie?
                get() = movie
            override val action: String
                get() = "mv-expand_voting_selected"
            override val data: JsonObject
                get() = eventParam.deepCopy()
        }
    }

    /**
     * Only RestMovie entries are handled. customBool on the entry holds the expanded flag, so a
     * recycled view rebound to the same entry reopens expanded.
     */
    override fun bind(adapter: KBaseAdapter<RestEntity, *>, position: Int, entry: KBaseAdapter.Entry<RestEntity>?) {
        super.bind(adapter, position, entry)
        if (entry?.data != null && entry.data is RestMovie) {
            val data = entry.data as RestMovie
            movie = data
            this.adapter.bind(data, entry.customBool == true)
            updateExpandOverlay(data)
        }
    }

    @Click
    fun btExpand() {
        // Writes the flag into the entry so a later bind passes expanded to the adapter again.
        mEntry?.customBool = true
        adapter.expanded = true
        isFirstExpandOverlayUpdate = false
        // Targets the summed height of the rows laid out now; rows not yet laid out are not
        // counted.
        animateLayout(getVoteListHeight())
        expandOverlay.visibility = View.GONE
        (baseActivity as? KMovieActivity)?.displayCommentsHint(false)
    }

    /**
     * Animates maxHeight from its current value to newHeight over 500 ms; a frame value of 0 or
     * less is skipped, so the cap is never set to zero mid-animation. Example: from 580 to 1400,
     * the cap grows step by step until it reaches 1400.
     */
    private fun animateLayout(newHeight: Int) {
        val expandAnimation = ValueAnimator.ofInt(constraintLayout.maxHeight, newHeight)
        expandAnimation.duration = 500
        expandAnimation.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Int
            if (value > 0)
                constraintLayout.maxHeight = value
        }
        expandAnimation.start()
    }

    private fun getVoteListHeight(): Int {
        var listHeight = 0
        // Counts only children currently attached to voteList, so before layout the result is 0.
        for (i in 0 until voteList.childCount)
            listHeight += voteList.getChildAt(i).height
        return listHeight
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reattaches the adapter that onDetachedFromWindow cleared, without recycling existing
        // views.
        voteList.swapAdapter(adapter, false)
    }

    @Subscribe
    fun onCharacterVoteEvent(event: KCharacterVoteEvent) {
        val entity = event.entity
        // Ignores events for other entities. Vote state is read from the bound entry's data, not
        // from the event's entity.
        if (mEntry?.data != null && entity.uuid == mEntry?.data?.uuid) {
            isFirstExpandOverlayUpdate = false
            mEntry!!.data.let {
                if (it is RestMovie) {
                    // The cap grows with animation only once a cast vote exists; the comments hint
                    // is hidden in either case.
                    if (it.castVoted()) {
                        updateExpandOverlay(it, true)
                    }
                    (baseActivity as? KMovieActivity)?.displayCommentsHint(false)
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        voteList?.adapter = null
    }

    @Subscribe
    fun onEmotionVoteEvent(event: KEmotionVoteEvent) {
        val entity = event.entity
        if (mEntry?.data != null && entity.uuid == mEntry?.data?.uuid) {
            isFirstExpandOverlayUpdate = false
            mEntry!!.data.let {
                if (it is RestMovie) {
                    if (it.emotions_plus?.isVoted == true) {
                        updateExpandOverlay(it, true)
                    }
                    (baseActivity as? KMovieActivity)?.displayCommentsHint(false)
                }
            }
        }
    }

    @Subscribe
    fun onHDYWEvent(event: KHDYWVoteEvent) {
        val entity = event.entity
        if (mEntry?.data != null && entity.uuid == mEntry?.data?.uuid) {
            isFirstExpandOverlayUpdate = false
            mEntry!!.data.let {
                if (it is RestMovie) {
                    if (it.hdywSourcesVoted()) {
                        updateExpandOverlay(it, true)
                    }
                    (baseActivity as? KMovieActivity)?.displayCommentsHint(false)
                }
            }
        }
    }

    @Subscribe
    fun onRatingVoteEvent(event: KRatingVoteEvent) {
        val entity = event.entity
        if (mEntry?.data != null && entity.uuid == mEntry?.data?.uuid) {
            isFirstExpandOverlayUpdate = false
            mEntry!!.data.let {
                if (it is RestMovie) {
                    if (it.ratings_plus?.isVoted() == true) {
                        updateExpandOverlay(it, true)
                    }
                    (baseActivity as? KMovieActivity)?.displayCommentsHint(false)
                }
            }
        }
    }

    @Subscribe
    fun onWDYWEvent(event: KWDYWVoteEvent) {
        val entity = event.entity
        if (mEntry?.data != null && entity.uuid == mEntry?.data?.uuid) {
            isFirstExpandOverlayUpdate = false
            mEntry!!.data.let {
                if (it is RestMovie) {
                    if (it.wdywSourcesVoted()) {
                        updateExpandOverlay(it, true)
                    }
                    (baseActivity as? KMovieActivity)?.displayCommentsHint(false)
                }
            }
        }
    }

    @UiThread
    fun updateExpandOverlay(movie: RestMovie, withAnim: Boolean = false) {
        // @UiThread ensures that we are on the UI thread
        var votesCount = 1 // at least a poster2
        var maxHeight = (voteList.getChildAt(0)?.height ?: 0) +
            resources.getDimensionPixelSize(R.dimen.movie_expand_overlay_height)
        val listHeight = getVoteListHeight()
        if (movie.is_watched && !adapter.expanded) {
            if (!isFirstExpandOverlayUpdate) {
                // A stored height above zero keeps a row counted even if the vote check is false
                // now.
                if (movie.wdywSourcesVoted() || movie.hdywSourcesVoted() || adapter.wdyw_hdyw_height > 0) {
                    val height = voteList.getChildAt(votesCount)?.height ?: adapter.wdyw_hdyw_height
                    maxHeight += height
                    adapter.wdyw_hdyw_height = height
                    votesCount++
                }
                if (movie.ratings_plus?.isVoted() == true || adapter.ratings_height > 0) {
                    val ratingsHeight = voteList.getChildAt(votesCount)?.height ?: adapter.ratings_height
                    maxHeight += ratingsHeight
                    adapter.ratings_height = ratingsHeight
                    votesCount++
                    if (movie.emotions_plus?.isVoted == true || adapter.emotions_height > 0) {
                        val emotionsHeight =
                            voteList.getChildAt(votesCount)?.height ?: adapter.emotions_height
                        maxHeight += emotionsHeight
                        adapter.emotions_height = emotionsHeight
                        votesCount++
                        if (movie.castVoted() || adapter.characters_height > 0) {
                            val charactersHeight =
                                voteList.getChildAt(votesCount)?.height ?: adapter.characters_height
                            maxHeight += charactersHeight
                            adapter.characters_height = charactersHeight
                            votesCount++
                        }
                    }
                }
            }
        } else {
            // An unwatched or expanded movie gets no practical cap.
            maxHeight = Integer.MAX_VALUE
        }
        if (withAnim)
            animateLayout(maxHeight)
        else
            constraintLayout.maxHeight = maxHeight
        // The computed cap is saved on the entry.
        mEntry?.customInt = maxHeight
        // The overlay shows only for a watched, unexpanded movie whose list is not measured yet or
        // is taller than the cap.
        expandOverlay.visibility =
            if (movie.is_watched && !adapter.expanded && (listHeight == 0 || maxHeight < listHeight)) View.VISIBLE else View.GONE
    }
}
