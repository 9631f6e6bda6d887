/*
 * Shows a movie's release date and watch status next to a watch button, and is the listener the
 * button reports back to. bind formats the air date for the system country, then refreshes the
 * seen date and rebinds the button. When a watch change completes, updateMovieWatched refreshes
 * the views on the UI thread, posts a KEntityWatchedEvent and tracks the watch. Unwatch and
 * rewatch choices are tracked by name, errors go to the activity's network-error handler, and the
 * cancel callbacks do nothing.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.View
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.constant.AppObjects
import com.lantatia.tvshowtime.event.KEntityWatchedEvent
import com.lantatia.tvshowtime.helper.LangHelper
import com.lantatia.tvshowtime.helper.WatchUtil
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import kotlinx.android.synthetic.main.movie_watch_view.view.*
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.EventBus
import java.text.DateFormat
import java.util.Locale

@EViewGroup(R.layout.movie_watch_view)
open class KMovieWatchView(context: Context) : KEntityItemView(context), WatchUtil.OnMovieWatchListener {

    @EventBusGreenRobot
    lateinit var bus: EventBus
    @Bean
    lateinit var langHelper: LangHelper
    @Bean
    lateinit var watchUtil: WatchUtil

    override fun bind(adapter: KBaseAdapter<RestEntity, *>, position: Int, entry: KBaseAdapter.Entry<RestEntity>?) {
        super.bind(adapter, position, entry)
        if (entry?.data != null) {
            val e = entry.data!!
            // A non-movie entity leaves the date views and the button as the last bind left them.
            if (e is RestMovie) {
                val movie = e
                // A null air date for the system country hides the release date; otherwise the
                // same lookup is repeated for formatting.
                if (movie.getAirDate(langHelper.systemCountry) == null) {
                    releaseDate.visibility = View.GONE
                } else {
                    val dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault())
                    releaseDate.visibility = View.VISIBLE
                    releaseDate.text = dateFormat.format(movie.getAirDate(langHelper.systemCountry)!!)
                }
                updateMovieWatchStatus(movie)
            }
        }
    }

    override fun error(movie: RestMovie, e: Exception) {
        baseActivity?.networkError(e)
    }

    override fun cancelMovie(movie: RestMovie) {

    }

    @AfterViews
    fun initViews() {
        btWatchView.setSource("movie-detail")
    }

    override fun unwatch(movie: RestMovie) {
        trackWatchedChoiceSelected(movie, "not watched")
    }

    override fun confirmMovieWatched(movie: RestMovie) {

    }

    override fun rewatch(movie: RestMovie) {
        trackWatchedChoiceSelected(movie, "rewatch")
    }

    /**
     * The tracked data pairs AppObjects.CHOICE with the choice text and a deep copy of eventParam
     * that gains movie_id, so the shared eventParam never holds the key.
     */
    private fun trackWatchedChoiceSelected(movie: RestMovie, choice: String) {
        trackingHelper.track(
            "mv-watched_choice_selected",
            trackingHelper.buildAPIData(
                AppObjects.CHOICE,
                choice,
                eventParam.deepCopy().also {
                    it.addProperty("movie_id", movie.uuid)
                })
        )
    }

    /**
     * AndroidAnnotations runs this method on the main thread, which the view updates below
     * require.
     */
    @UiThread
    override fun updateMovieWatched(movie: RestMovie) {
        updateMovieWatchStatus(movie)
        // The event is posted on every update, watched or not; only the tracking call depends on
        // is_watched.
        bus.post(KEntityWatchedEvent(movie))
        if (movie.is_watched) {
            trackingHelper?.track(
                "mv-movie_watched",
                eventParam.deepCopy(),
                movie
            )
        }
    }

    private fun updateMovieWatchStatus(movie: RestMovie) {
        // The seen date is always visible. It shows the formatted date only when the movie is
        // watched and has a watched_date. Otherwise it shows NotWatched: for example, is_watched
        // true with a null watched_date shows NotWatched.
        seenDate.visibility = (movie.watched_date?.let {
            if (movie.is_watched) {
                val dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault())
                seenDate.text = dateFormat.format(it)
            } else {
                seenDate.text = resources.getString(R.string.NotWatched)
            }
            View.VISIBLE
        } ?: View.VISIBLE.also {
            seenDate.text = resources.getString(R.string.NotWatched)
        })
        // Passing this as the listener routes the button's results back to updateMovieWatched,
        // unwatch, rewatch and error.
        btWatchView.bind(movie, this, null, false)
    }

    override fun cancel() {

    }
}
