/*
 * Loads one TV show for a detail screen and hands it on through an event bus. The basic record,
 * the user-specific extended record, the favourites list, similar titles and, optionally,
 * where-to-watch sources are fetched concurrently inside a supervisorScope. The results are then
 * merged into the basic record. The show is marked loaded and passed to updateShow, which posts a
 * KEntityLoadedEvent on the UI thread. The adapter registers on the bus after injection and
 * unregisters on lifecycle destroy.
 */
package com.lantatia.tvshowtime.adapter

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.lantatia.tvshowtime.constant.KSort
import com.lantatia.tvshowtime.event.KEntityLoadedEvent
import com.lantatia.tvshowtime.event.ShowUpdatingEvent
import com.lantatia.tvshowtime.helper.CollectionHelper
import com.lantatia.tvshowtime.helper.FollowUtil
import com.lantatia.tvshowtime.model.DataWatchSource
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.model.RestNewSeason
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.util.KMicroServicesUtils
import com.lantatia.tvshowtime.view.KShowItemView
import com.lantatia.tvshowtime.view.KShowItemView_
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.springframework.http.HttpStatus
import org.springframework.http.ResponseEntity

/**
 * The adapter drives a single logical item: load, error and loaded notifications all use position
 * 0.
 */
@EBean
class KShowAdapter : KBaseAdapter<RestNewTvShow, KShowItemView>() {
    @Bean
    lateinit var collectionHelper: CollectionHelper
    @Bean
    lateinit var followUtil: FollowUtil
    @Bean
    lateinit var msUtils: KMicroServicesUtils

    /**
     * Any exception escaping the fetch-and-merge block is caught and reported as failure(null, e).
     * Missing basic or extended data is reported as failure(null, null). The success callback
     * fires at most once, and only after every merge step.
     */
    suspend fun loadShow(
        showId: Int,
        success: (RestNewTvShow) -> Unit,
        failure: (Int?, Exception?) -> Unit
    )  = supervisorScope {
        try {
            // Cache responses for one day
            val maxCacheRequest = msUtils.buildMaxCache(app.userId, 86400000L)

            // The cache header is set before any request below is started, so it is in place when
            // they run.
            msUtils.setMaxCacheHeader(maxCacheRequest)

            val showAsync = async {
                val showRestRequest = app.restClient.getShow(showId, RestNewTvShow.buildFieldsForDetail(KSort.TYPE.MOST_LIKED))
                if (showRestRequest.statusCode == HttpStatus.OK) showRestRequest.body else null
            }

            val showExtendedAsync = async {
                val showExtendedRequest = app.restClient.getShowExtended(showId)
                if (showExtendedRequest.statusCode == HttpStatus.OK) showExtendedRequest.body else null
            }

            // This fetch only happens when the user flag or the force switch is on; otherwise the
            // deferred is null and sources stay untouched. Only season 1 is queried, and an
            // exception here is logged and turns into null sources.
            val whereToWatchAsync = if (app.user?.shouldLoadWhereToWatch() == true || app.shouldForceWTW()) async {
                var sources: List<DataWatchSource>? = null
                try {
                    val wtw =
                        msUtils.getWhereToWatchSourcesForSeason(showId, 1)
                    sources = wtw?.sources
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                sources
            } else null

            val showCustomListsRequest = async {
                msUtils.getSingleCustomList(app.userId, "favorite-series")
            }

             // A failure of the similar-titles call is swallowed to null, so it never aborts the
             // show load.
             val similarShowsRequest = async {
                try {
                    msUtils.getSimilarTitles(RestNewTvShow(showId))
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }

            // The basic record is awaited first, then the extended one; either being null stops
            // with failure before the optional results are read.
            val showResult = showAsync.await()
            if (showResult == null) {
                failure(null, null)
                return@supervisorScope
            }
            val showExtendedResult = showExtendedAsync.await()
            if (showExtendedResult == null) {
                failure(null, null)
                return@supervisorScope
            }
            val whereToWatchResult = whereToWatchAsync?.await()
            val showCustomListsResult = showCustomListsRequest.await()
            val similarShowsResult = similarShowsRequest.await()

            // Artwork from the locally followed copy of this show overrides the server's poster
            // and fanart when present.
            followUtil.followedShows[showResult.id]?.poster?.let { showResult.poster = it }
            followUtil.followedShows[showResult.id]?.fanart?.let { showResult.fanart = it }

            showResult.is_followed = showExtendedResult.is_followed
            showResult.is_archived = showExtendedResult.is_archived
            showResult.is_for_later = showExtendedResult.is_for_later
            // True only if the favourites list holds a show with the same id; a null list or a
            // list without it gives false.
            showResult.is_favorite = (showCustomListsResult?.objects
                ?.filter { it is RestNewTvShow }
                ?.asSequence()
                ?.map { it as RestNewTvShow }
                ?.find { it.id == showResult.id }) != null
            showResult.is_thumbsed_down = showExtendedResult.is_thumbsed_down
            showResult.watched_episode_count = showExtendedResult.watched_episode_count
            showResult.is_up_to_date = showExtendedResult.is_up_to_date
            showResult.first_air_date = showExtendedResult.first_air_date
            showResult.compatibility_rating = showExtendedResult.compatibility_rating
            showResult.reasons_to_follow = showExtendedResult.reasons_to_follow
            showResult.reviews = showExtendedResult.reviews
            showResult.similar_shows = (similarShowsResult?.asSequence()
                ?.filter { it is RestNewTvShow }
                ?.map { it as RestNewTvShow }
                ?.toList()) ?: emptyList()
            showResult.day_of_week = showExtendedResult.day_of_week
            showResult.air_time = showExtendedResult.air_time

            // Seasons and episodes are matched by list position, not by number. If the basic
            // record has 5 seasons and the extended one has 3, seasons at index 3 and 4 keep their
            // own watch counts.
            for (i in showResult.seasons.indices) {
                val season = showResult.seasons[i]
                val seasonExtended = showExtendedResult.seasons.getOrNull(i)
                if (seasonExtended == null) continue

                season.episode_watched_count = seasonExtended.episode_watched_count

                for (j in season.episodes.indices) {
                    val episodePartial = season.episodes[j]
                    val episodeExtended = seasonExtended.episodes.getOrNull(j)
                    if (episodeExtended == null) continue

                    episodePartial.is_watched = episodeExtended.is_watched
                    episodePartial.watched_count = episodeExtended.watched_count
                }
            }

            // When lazy loading is flagged, the seasons built above are replaced by freshly
            // fetched ones. A show without season_numbers has already been reported as a failure
            // inside loadShowSeasons, so success is skipped here.
            if (showExtendedResult.needs_lazy_loading) {
                loadShowSeasons(showResult, this, failure)
                if (showResult.season_numbers == null) return@supervisorScope
            }

            if (whereToWatchResult != null) {
                // Old sources are cleared and replaced with a new list ordered by installed apps;
                // with null results the existing list is kept.
                showResult.watch_sources.clear()
                showResult.watch_sources =
                    ArrayList(collectionHelper.sortWTWSourcesByInstalledApps(whereToWatchResult))
            }

            showResult.is_loaded = true
            success(showResult)
        } catch (e: Exception) {
            e.printStackTrace()
            failure(null, e)
        }
    }

    /**
     * Requests one episode list per season number, all started in the caller's scope so they run
     * at the same time. Seasons are then rebuilt from the season object of each list's first
     * episode.
     */
    private suspend fun loadShowSeasons(show: RestNewTvShow, scope: CoroutineScope, failure: (Int?, Exception?) -> Unit) {
        val seasons = ArrayList<RestNewSeason>()
        val seasonNumbers = show.season_numbers
        if (seasonNumbers == null) {
            failure(null, null)
            show.seasons = seasons
            return
        }

        val mutableDeferredList = mutableListOf<Deferred<ResponseEntity<List<RestNewEpisode>>>>()

        seasonNumbers.forEach { seasonNumber ->
            mutableDeferredList.add(scope.async {
                // A null entry in season_numbers throws here. That failure surfaces through
                // awaitAll and ends in loadShow's catch block.
                app.restClient.getEpisodesForSeasonNumber(show.id, seasonNumber!!, RestNewEpisode.buildFieldsForLazyLoading())
            })
        }

        // Results come back in season_numbers order. A response with no body, no episodes, or a
        // first episode without a season adds no season.
        mutableDeferredList.awaitAll().forEach { episodesForSeasonResult ->
            val episodes = episodesForSeasonResult.body
                ?: return@forEach // continue
            val firstEpisode = episodes.getOrNull(0)
                ?: return@forEach // continue
            val firstEpisodeSeason = firstEpisode.season
                ?: return@forEach // continue

            firstEpisodeSeason.episodes = episodes.toMutableList()

            // The count is taken from the fetched episodes. With 10 episodes of which 4 are
            // watched, the season gets 4.
            firstEpisodeSeason.episode_watched_count = episodes.count { it.is_watched }
            seasons.add(firstEpisodeSeason)
        }

        show.seasons = seasons
    }

    /**
     * Bus registration here is paired with unregister in onDestroy, so events stop arriving once
     * the lifecycle owner is destroyed.
     */
    @AfterInject
    fun init() {
        bus.register(this)
    }

    /**
     * A load already in progress makes this a no-op. Otherwise the loading state is raised and
     * loadShow runs in a GlobalScope coroutine.
     */
    @Background
    fun load(showId: Int) {
        if (isLoading) return
        notifyDataLoading(0)
        GlobalScope.launch {
            loadShow(showId, { updateShow(it) }) { errorCode: Int?, ex: Exception? ->
                if (errorCode == null) {
                    notifyDataError(0, ex)
                    return@loadShow
                }

                notifyDataLoaded(0, 0)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        bus.unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowUpdatingEvent(event: ShowUpdatingEvent) {
        val show = event.show
        if (show.id != show.id) {
        }
    }

    /**
     * The event carries this adapter as its source so subscribers can tell which adapter loaded
     * the show; the loaded state is then cleared.
     */
    @UiThread
    fun updateShow(show: RestNewTvShow) {
        bus.post(KEntityLoadedEvent(this, show))
        notifyDataLoaded(0, 0)
    }

    /**
     * Every item view is built fresh from the adapter's context, whatever the viewType.
     */
    override fun onCreateItemView(parent: ViewGroup, viewType: Int): KShowItemView {
        return KShowItemView_.build(context)
    }
}
