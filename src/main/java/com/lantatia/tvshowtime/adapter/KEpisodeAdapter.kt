/*
 * Loads one episode's details in the background and announces the result on the event bus instead
 * of holding rows itself. load fetches the episode in newEpisode, or, if none is set, resolves
 * showId to the show's computed next episode and loads again. Results reach the UI through
 * updateEpisode on the UI thread and through the notifyData calls for position 0. userId,
 * withPaging and sort only shape the fields requested for the episode.
 */
package com.lantatia.tvshowtime.adapter

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import android.view.ViewGroup
import com.lantatia.tvshowtime.constant.KSort
import com.lantatia.tvshowtime.event.KEntityLoadedEvent
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.util.KMicroServicesUtils
import com.lantatia.tvshowtime.view.KEpisodeItemView
import com.lantatia.tvshowtime.view.KEpisodeItemView_
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.UiThread
import org.springframework.http.HttpStatus

@EBean
open class KEpisodeAdapter : KBaseAdapter<RestNewEpisode, KEpisodeItemView>(), LifecycleObserver {

    open var showId: Int? = null
    open var newEpisode: RestNewEpisode? = null
    open var userId: Int? = null
    open var withPaging: Boolean = false
    open var sort: KSort.TYPE = KSort.TYPE.MOST_RELEVANT

    @Bean
    open lateinit var msUtils: KMicroServicesUtils

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        newEpisode = null
        super.onDestroy()
    }

    @Background
    open fun load() {
        // If a load is already in progress, this call returns at once.
        if (isLoading) {
            return
        }
        notifyDataLoading(0)
        try {
            newEpisode?.let { episode ->
                val result = app.getRestClient().getEpisode(
                        episode.id, RestNewEpisode.buildFieldsForDetail(withPaging, userId, sort))
                // A non-OK status ends as loaded with no data rather than as an error, unlike the
                // show request below.
                if (result.statusCode == HttpStatus.OK) {
                    val newEpisode = result.body
                    val show = newEpisode.show
                    // Episodes of the show point to a reduced copy holding only id and stripped name
                    show?.let {
                        val movie = RestNewTvShow(it.id)
                        movie.stripped_name = it.stripped_name
                        it.all_episodes.forEach { it.show = movie }
                    }
                    // The fetched episode replaces newEpisode, so a later load() fetches this same
                    // episode id again.
                    newEpisode.is_loaded = true
                    this@KEpisodeAdapter.newEpisode = newEpisode
                    updateEpisode(newEpisode)
                } else {
                    notifyDataLoaded(0, 0)
                }
            } ?: run {
                // No episode given: load the show's next episode to watch, or close the screen if there is none
                showId?.let { showId ->
                    val tvShowResult = app.getRestClient().getShowExtended(showId)
                    if (tvShowResult.statusCode == HttpStatus.OK) {
                        val tvShow = tvShowResult.getBody()
                        val computed_next_episode_to_watch = tvShow.computed_next_episode_to_watch
                        computed_next_episode_to_watch?.let {
                            newEpisode = it
                            // isLoading is cleared so the guard at the top does not stop the
                            // second pass, which now takes the newEpisode branch.
                            isLoading = false
                            load()
                        } ?: run {
                            (context as? AppCompatActivity)?.finish()
                        }
                    } else {
                        notifyDataError(0, null)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception from either request or from the processing above is reported as an
            // error for position 0.
            notifyDataError(0, e)
        }
    }

    @UiThread
    open fun updateEpisode(episode: RestNewEpisode) {
        // The event is posted before the loaded notification, and both run on the UI thread.
        bus.post(KEntityLoadedEvent(this, episode))
        notifyDataLoaded(0, 0)
    }

    override fun onCreateItemView(parent: ViewGroup, viewType: Int): KEpisodeItemView {
        return KEpisodeItemView_.build(context)
    }
}
