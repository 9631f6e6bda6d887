/*
 * Builds the list of voting rows for one movie and keeps that list in step with emotion data
 * fetched later. bind clears the rows and shows a single loading row until the movie's data is
 * retrieved. Once it is, a watched movie gets a where-or-how-watched row, then ratings, emotions
 * and characters rows, each added only when its data is present. onCreateItemView turns each row's
 * view type into its view. The adapter is subscribed to the event bus from injection until
 * ON_DESTROY.
 */
package com.lantatia.tvshowtime.adapter

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.lantatia.tvshowtime.event.KEmotionsFetchedEvent
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.view.KEntityCellLoadingView_
import com.lantatia.tvshowtime.view.KEntityCharactersView_
import com.lantatia.tvshowtime.view.KEntityEmotionsView_
import com.lantatia.tvshowtime.view.KEntityHDYWView_
import com.lantatia.tvshowtime.view.KEntityItemView
import com.lantatia.tvshowtime.view.KEntityItemView_
import com.lantatia.tvshowtime.view.KEntityRatingsView_
import com.lantatia.tvshowtime.view.KEntityWDYWView_
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean
import org.greenrobot.eventbus.Subscribe

@EBean
open class KMovieVoteAdapter : KEntityAdapter(), LifecycleObserver {
    var movie: RestMovie? = null
    var expanded: Boolean = false
    /**
     * Built once in the init block with view type 5, then reused by every bind that finds the
     * movie's data not yet retrieved.
     */
    final var loadingView: KBaseAdapter.Entry<RestEntity>
    var wdyw_hdyw_height: Int = 0
    var ratings_height: Int = 0
    var emotions_height: Int = 0
    var characters_height: Int = 0

    @Bean
    lateinit var trackingHelper: TrackingHelper

    init {
        loadingView = KBaseAdapter.Entry(RestMovie(), 5)
    }

    @AfterInject
    fun init() {
        // Runs after injection so the bus is available; without registering,
        // onEmotionsFetchedEvent never fires.
        bus.register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        bus.unregister(this)
        // With movie null, any emotions event still in flight falls through the movie?.let and
        // changes nothing.
        movie = null
        super.onDestroy()
    }

    private fun insertWDYWHDYW(movie: RestMovie) {
        // At most one of the two rows is added, and WDYW wins: a movie with both watch sources and
        // how-did-you-watch sources gets only WDYW, and one with neither gets no row.
        if (movie.watch_sources.isNotEmpty())
            add(KBaseAdapter.Entry(movie, Entry.ITEM_VIEW_TYPE_ENTITY_WDYW), false)
        else if (movie.howDidYouWatchSources.isNotEmpty())
            add(KBaseAdapter.Entry(movie, Entry.ITEM_VIEW_TYPE_ENTITY_HDYW), false)
    }

    fun bind(movie: RestMovie, expanded: Boolean) {
        this.movie = movie
        this.expanded = expanded

        // Rows are rebuilt from nothing on each call, so binding the same movie twice does not
        // duplicate rows.
        clear(false)

        if (!movie.data_retrieved) {
            add(loadingView, false)
            notifyDataSetChanged()
            // This early return skips notifyDataLoaded, so only fully retrieved movies report a
            // load.
            return
        }

        // An unwatched movie gets no rows, so the list ends empty and notifyDataLoaded reports the
        // range (0, 0).
        if (movie.is_watched) {

            insertWDYWHDYW(movie)

            if (movie.ratings_plus?.ratings?.isNotEmpty() == true)
                add(KBaseAdapter.Entry(movie, Entry.ITEM_VIEW_TYPE_MOVIE_VOTE_RATINGS), false)

            if (movie.emotions_plus?.emotions?.isNotEmpty() == true)
                add(KBaseAdapter.Entry(movie, Entry.ITEM_VIEW_TYPE_MOVIE_VOTE_EMOTIONS), false)

            // A single character is not enough; the row needs at least two.
            if (movie.characters.size > 1)
                add(KBaseAdapter.Entry(movie, Entry.ITEM_VIEW_TYPE_MOVIE_VOTE_CHARACTERS), false)
        }

        notifyDataSetChanged()
        // Reports the whole list from the start; a watched movie with WDYW and ratings only
        // reports (0, 2).
        notifyDataLoaded(0, itemCount)
    }

    @Subscribe
    fun onEmotionsFetchedEvent(event: KEmotionsFetchedEvent) {
        // Events for other entity types, for another movie's uuid, or arriving while no movie is
        // bound are ignored.
        if (event.entity is RestMovie) {
            val entity = event.entity as RestMovie
            movie?.let { movie ->
                if (entity.uuid == movie.uuid) {
                    movie.emotions_plus = entity.emotions_plus
                    movie.votes_retrieved = entity.votes_retrieved
                    // Emotions are copied even when votes are not yet retrieved, but the list is
                    // only redrawn once they are. The rows are not rebuilt here, so an emotions
                    // row missing at bind time is not added by this event.
                    if (movie.votes_retrieved)
                        notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Any view type not listed falls back to the generic KEntityItemView_.
     */
    override fun onCreateItemView(parent: ViewGroup, viewType: Int): KEntityItemView {
        return when (viewType) {
            Entry.ITEM_VIEW_TYPE_ENTITY_WDYW -> {
                KEntityWDYWView_.build(context)
            }
            Entry.ITEM_VIEW_TYPE_ENTITY_HDYW -> {
                KEntityHDYWView_.build(context)
            }
            Entry.ITEM_VIEW_TYPE_MOVIE_VOTE_RATINGS -> {
                KEntityRatingsView_.build(context)
            }
            Entry.ITEM_VIEW_TYPE_MOVIE_VOTE_EMOTIONS -> {
                KEntityEmotionsView_.build(context)
            }
            Entry.ITEM_VIEW_TYPE_MOVIE_VOTE_CHARACTERS -> {
                KEntityCharactersView_.build(context)
            }
            Entry.ITEM_VIEW_TYPE_LOADING -> KEntityCellLoadingView_.build(context)
            else -> KEntityItemView_.build(context)
        }
    }
}
