/*
 * Builds the detail list for one movie in a RecyclerView: bind rebuilds the entries from a
 * RestMovie, showing only a loading row until its data is retrieved, then a fixed sequence of
 * sections, some of which depend on the movie's state. onCreateItemView maps each entry's view
 * type to a matching view. The comments section can be dismissed with removeCommentsInfoEntry,
 * which also keeps it out of later binds.
 */
package com.lantatia.tvshowtime.adapter

import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.view.KEntityCastView_
import com.lantatia.tvshowtime.view.KEntityItemView
import com.lantatia.tvshowtime.view.KEntityItemView_
import com.lantatia.tvshowtime.view.KEntityReasonsToFollowView_
import com.lantatia.tvshowtime.view.KEntitySimilarEntitiesView_
import com.lantatia.tvshowtime.view.KMovieCommentsView_
import com.lantatia.tvshowtime.view.KMovieSynopsisView_
import com.lantatia.tvshowtime.view.KMovieWTWView_

import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.UiThread

// View types: 5 loading, 602 reasons to add, 603 synopsis, 604 where to watch, 605 cast, 606 similar, 607 comments info
@EBean
open class KMovieInfoAdapter : KEntityAdapter(), LifecycleObserver {

    @Bean
    open lateinit var trackingHelper: TrackingHelper
    private var commentsInfoEntry: KBaseAdapter.Entry<RestEntity>? = null
    /**
     * Once false, insertCommentsInfo stops adding the comments row for the rest of this adapter's
     * life.
     */
    private var displayCommentsInfo = true
    private var movie: RestMovie? = null
    private var loadingEntry: KBaseAdapter.Entry<RestEntity> = KBaseAdapter.Entry(RestMovie(), 5)
    open var expanded = false

    private fun insertCast(movie: RestMovie) {
        add(Entry(movie, Entry.ITEM_VIEW_TYPE_MOVIE_INFO_CAST), false)
    }

    private fun insertCommentsInfo(movie: RestMovie) {
        if (!movie.is_watched && displayCommentsInfo) {
            // The same Entry object is reused across binds with its data refreshed, so
            // commentsInfoEntry keeps pointing at the row placed in the list.
            var e = commentsInfoEntry?.also { it.data = movie }
            if (e == null)
                e = Entry(movie, Entry.ITEM_VIEW_TYPE_MOVIE_INFO_COMMENTS)
            commentsInfoEntry = e
            commentsInfoEntry?.let { add(it, false) }
        }
    }

    private fun insertReasonsToAdd(movie: RestMovie) {
        if (!movie.is_watched && !movie.reasons_to_add.isEmpty())
            add(Entry(movie, Entry.ITEM_VIEW_TYPE_MOVIE_INFO_REASONS_TO_ADD), false)
    }

    private fun insertSimilar(movie: RestMovie) {
        if (!movie.similar_movies.isEmpty())
            add(Entry(movie, Entry.ITEM_VIEW_TYPE_MOVIE_INFO_SIMILAR_MOVIES), false)
    }

    private fun insertSynopsis(movie: RestMovie) {
        add(Entry(movie, Entry.ITEM_VIEW_TYPE_MOVIE_INFO_SYNOPSIS), false)
    }

    private fun insertWTW(movie: RestMovie) {
        add(Entry(movie, Entry.ITEM_VIEW_TYPE_MOVIE_INFO_WTW), false)
    }

    open fun bind(movie: RestMovie, expanded: Boolean) {
        this.movie = movie
        this.expanded = expanded
        clear(false)
        // Until details are retrieved only the placeholder row is shown and no sections are
        // inserted.
        if (!movie.data_retrieved) {
            add(loadingEntry, false)
            notifyDataSetChanged()
            return
        }
        // Insertion order is display order; e.g. a watched movie with similar movies gives four
        // rows (where to watch, synopsis, cast, similar), since reasons and comments are skipped
        // for watched movies.
        insertWTW(movie)
        insertReasonsToAdd(movie)
        insertSynopsis(movie)
        insertCast(movie)
        insertSimilar(movie)
        insertCommentsInfo(movie)
        notifyDataSetChanged()
        // Reports the whole range from 0 to itemCount as loaded, only on the full path and never
        // for the loading row.
        notifyDataLoaded(0, itemCount)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        commentsInfoEntry = null
        movie = null
        super.onDestroy()
    }

    @UiThread
    open fun removeCommentsInfoEntry() {
        // The flag is set before removal, so a later bind will not re-add the row even when no
        // entry exists yet.
        displayCommentsInfo = false
        commentsInfoEntry?.let { remove(it) }
    }

    override fun onCreateItemView(parent: ViewGroup, viewType: Int): KEntityItemView {
        var view: KEntityItemView
        when (viewType) {
            // Any view type not matched below falls back to a generic KEntityItemView.
            Entry.ITEM_VIEW_TYPE_MOVIE_INFO_WTW -> view = KMovieWTWView_.build(context)
            Entry.ITEM_VIEW_TYPE_MOVIE_INFO_SYNOPSIS -> view = KMovieSynopsisView_.build(context)
            Entry.ITEM_VIEW_TYPE_MOVIE_INFO_COMMENTS -> view = KMovieCommentsView_.build(context)
            Entry.ITEM_VIEW_TYPE_MOVIE_INFO_REASONS_TO_ADD -> view = KEntityReasonsToFollowView_.build(context)
            Entry.ITEM_VIEW_TYPE_MOVIE_INFO_CAST -> view = KEntityCastView_.build(context)
            Entry.ITEM_VIEW_TYPE_MOVIE_INFO_SIMILAR_MOVIES -> view = KEntitySimilarEntitiesView_.build(context)
            else -> view = KEntityItemView_.build(context)
        }
        return view
    }
}
