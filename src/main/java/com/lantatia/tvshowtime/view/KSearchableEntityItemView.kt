/*
 * Renders one search-result row for either a TV show or a movie: name, formatted follower count,
 * poster and a follow or watch button. When a search listener is set, a click toggles the entity's
 * selection and reports it. With no listener, a click opens the show or movie screen through
 * onClick. The view also receives follow and watch callbacks: errors go to the host activity, and
 * the follow/add updates merge fresh data into the held entity and refresh the button. Most other
 * callbacks are no-ops. The base bind setting type and listener should run before this bind, which
 * reads both.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KMovieActivity_
import com.lantatia.tvshowtime.activity.KShowActivity_
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.constant.KEntity
import com.lantatia.tvshowtime.constant.KSetupEntities
import com.lantatia.tvshowtime.helper.FollowUtil
import com.lantatia.tvshowtime.helper.WatchUtil
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.util.setOnClick
import kotlinx.android.synthetic.main.item_searchable_entity.view.*
import org.androidannotations.annotations.EViewGroup
import org.androidannotations.annotations.SystemService
import org.androidannotations.annotations.UiThread

@EViewGroup(R.layout.item_searchable_entity)
open class KSearchableEntityItemView(context: Context) : KSearchableItemView(context), FollowUtil.OnFollowListener, FollowUtil.OnAddListener, WatchUtil.OnMovieWatchListener, View.OnClickListener {

    /**
     * Entity from the latest bind; onClick and the update callbacks read it.
     */
    private var entity: RestEntity? = null

    /**
     * Injected by AndroidAnnotations; used only by hideSoftKeyboard.
     */
    @SystemService
    lateinit var inputMethodManager: InputMethodManager

    override fun bind(adapter: KBaseAdapter<RestEntity, *>, position: Int, entry: KBaseAdapter.Entry<RestEntity>?) {
        super.bind(adapter, position, entry)
        // Assigned before the type check, so an entry that is neither a show nor a movie still
        // replaces the entity but leaves the views untouched.
        entity = entry?.data
        when (entry?.data) {
            is RestNewTvShow -> {
                val show = entity as RestNewTvShow
                entityName.text = show.name
                entityCount.text = resources.getString(R.string.XAddedThisShow,
                        com.lantatia.tvshowtime.helper.TZUtils.formatNumberWithSuffix(show.follower_count))
                GlideApp.with(context).load(show.poster?.cleanUrl).poster(KEntity.TYPE.SERIES).into(entityPoster)
                // The flag is only set to true here when the listener already holds the show; it
                // is never cleared in bind.
                listener?.let {
                    if (it.containsSelectedEntity(show)) {
                        show.is_selected = true
                    }
                    // In selection mode the click toggles the flag and reports the show with this
                    // row's position instead of opening the show page.
                    setOnClick { v ->
                        show.toggleSelected()
                        it.onSelected(show, position)
                    }
                } ?: setOnClick { onClick(it) } // without a listener, a click opens the show page
                btFollowView.setSource("search")
                // Passing this view as listener routes updateShowFollowed and error back here.
                btFollowView.bind(show, this@KSearchableEntityItemView, eventParam.deepCopy(), false)
                btFollowView.visibility = View.VISIBLE
                btWatchView.visibility = View.GONE
                searchResultIcon.setImageResource(R.drawable.ic_tab_bar_shows_icon)
            }
            is RestMovie -> {
                val movie = entity as RestMovie
                entityName.text = movie.name
                entityCount.text = resources.getString(R.string.XUsersAddedThisMovie,
                        com.lantatia.tvshowtime.helper.TZUtils.formatNumberWithSuffix(movie.follower_count))
                GlideApp.with(context).load(movie.poster?.cleanUrl).poster(KEntity.TYPE.MOVIE).into(entityPoster)
                listener?.let {
                    if (it.containsSelectedEntity(movie)) {
                        movie.is_selected = true
                    }
                    setOnClick { v ->
                        movie.toggleSelected()
                        // Both buttons are refreshed after toggling because a movie row may show
                        // either one, depending on type.
                        btWatchView.updateWatchStatus(movie)
                        btFollowView.updateFollowButton(movie)
                        it.onSelected(movie, position)
                    }
                } ?: setOnClick { onClick(it) } // without a listener, a click opens the movie page
                btWatchView.setSource("search")
                btFollowView.setSource("search")
                searchResultIcon.setImageResource(R.drawable.ic_tab_bar_movies_icon)

                // Type picks the button: MOVIES_WATCHED shows only the watch button,
                // MOVIES_TO_WATCH shows the follow button bound without this view, and any other
                // type, including null, binds the follow button with this view and an event param.
                when (type) {
                    KSetupEntities.TYPE.MOVIES_WATCHED -> {
                        btFollowView.visibility = View.GONE
                        btWatchView.visibility = View.VISIBLE
                        btWatchView.bind(movie, false, false, false)
                    }
                    KSetupEntities.TYPE.MOVIES_TO_WATCH -> {
                        btFollowView.visibility = View.VISIBLE
                        btFollowView.bind(movie, false, false)
                        btWatchView.visibility = View.GONE
                    }
                    else -> {
                        btFollowView.visibility = View.VISIBLE
                        btFollowView.bind(movie, this@KSearchableEntityItemView, eventParam.deepCopy(), false)
                        btWatchView.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * No-op; this row reacts to show results only through updateShowFollowed and error.
     */
    override fun confirmShowFollowed(show: RestNewTvShow) {

    }

    override fun cancel(show: RestNewTvShow) {

    }

    override fun cancel() {

    }

    /**
     * Forwards the failure to the host activity; nothing happens when baseActivity is null.
     */
    override fun error(show: RestNewTvShow, e: Exception) {
        baseActivity?.networkError(e)
    }

    override fun confirmShowArchived(show: RestNewTvShow) {

    }

    override fun confirmShowForLater(show: RestNewTvShow) {

    }

    /**
     * Movie watch and add confirmations are no-ops; updateMovieAdded and error handle the visible
     * effects.
     */
    override fun confirmMovieWatched(movie: RestMovie) {

    }

    override fun confirmMovieAdded(movie: RestMovie) {

    }

    override fun rewatch(movie: RestMovie) {

    }

    override fun updateMovieWatched(movie: RestMovie) {

    }

    override fun unwatch(movie: RestMovie) {

    }

    override fun cancelMovie(movie: RestMovie) {

    }

    override fun cancel(movie: RestMovie) {

    }

    override fun error(movie: RestMovie, e: Exception) {
        baseActivity?.networkError(e)
    }

    /**
     * Uses the focused view's window token; with no activity or no focus the token passed is null.
     */
    fun hideSoftKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(baseActivity?.currentFocus?.windowToken, 0)
    }

    /**
     * Opens the detail screen for the held entity; for a null or other entity type nothing
     * happens.
     */
    override fun onClick(v: View?) {
        when (entity) {
            is RestNewTvShow -> {
                val follow = entity as RestNewTvShow
                KShowActivity_.intent(context).showId(follow.id).newShow(follow).start()
            }
            is RestMovie -> {
                val movie = entity as RestMovie
                KMovieActivity_.intent(context).movieId(movie.uuid).movie(movie).start()
            }

        }
    }

    @UiThread
    override fun updateShowFollowed(newShow: RestNewTvShow) {
        // The new data is merged only while the row still holds a show; the keyboard is hidden
        // either way.
        when (entity) {
            is RestNewTvShow -> {
                val show = entity as RestNewTvShow
                show.update(newShow)
                btFollowView.updateBackground(false)
                btFollowView.updateFollowButton(show)
            }
        }
        hideSoftKeyboard()
    }

    @UiThread
    override fun updateMovieAdded(newMovie: RestMovie) {
        // The movie case mirrors updateShowFollowed: merge and refresh only while a movie is held,
        // then always hide the keyboard.
        when (entity) {
            is RestMovie -> {
                val movie = entity as RestMovie
                movie.update(newMovie)
                btFollowView.updateBackground(false)
                btFollowView.updateFollowButton(movie)
            }
        }
        hideSoftKeyboard()
    }
}
