/*
 * Wraps the app's HTTP microservices in blocking calls. Each method gets a service base URL from
 * firebaseManager and returns null, false, 0 or a null pair when that URL is absent. Otherwise it
 * builds the request URL, runs the Retrofit call with execute() and unwraps the RestData envelope
 * through responseData or lastKeyPagePair. Movie and show results pass through complete(), which
 * sets their followed, favorite and watched flags from the in-memory sets in followUtil and
 * watchUtil. Successful writes update those same sets and pass the response to prefsHelper.
 * prefsHelper's last-action times, together with buildMaxCache, decide how requests are cached.
 */
package com.lantatia.tvshowtime.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.format.DateUtils.DAY_IN_MILLIS
import android.text.format.DateUtils.HOUR_IN_MILLIS
import android.util.Base64
import com.google.gson.Gson
import com.lantatia.tvshowtime.TVShowTimeApplication
import com.lantatia.tvshowtime.constant.KFilter
import com.lantatia.tvshowtime.constant.KSort
import com.lantatia.tvshowtime.firebase.KFirebaseManager
import com.lantatia.tvshowtime.helper.FlutterHelper
import com.lantatia.tvshowtime.helper.FollowUtil
import com.lantatia.tvshowtime.helper.LangHelper
import com.lantatia.tvshowtime.helper.PrefsHelper
import com.lantatia.tvshowtime.helper.WatchUtil
import com.lantatia.tvshowtime.model.DataComment
import com.lantatia.tvshowtime.model.DataCount
import com.lantatia.tvshowtime.model.DataEmotions
import com.lantatia.tvshowtime.model.DataEmotionsVotes
import com.lantatia.tvshowtime.model.DataEntityFilteringOptions
import com.lantatia.tvshowtime.model.DataExtended
import com.lantatia.tvshowtime.model.DataFollow
import com.lantatia.tvshowtime.model.DataLike
import com.lantatia.tvshowtime.model.DataList
import com.lantatia.tvshowtime.model.DataRatings
import com.lantatia.tvshowtime.model.DataRatingsVotes
import com.lantatia.tvshowtime.model.DataScreencaps
import com.lantatia.tvshowtime.model.DataTrackHDYWSourceBody
import com.lantatia.tvshowtime.model.DataTrackWDYWSourceBody
import com.lantatia.tvshowtime.model.DataUser
import com.lantatia.tvshowtime.model.DataUserWatchedStats
import com.lantatia.tvshowtime.model.DataVotes
import com.lantatia.tvshowtime.model.DataWatch
import com.lantatia.tvshowtime.model.DataWatchSource
import com.lantatia.tvshowtime.model.DataWatchSources
import com.lantatia.tvshowtime.model.DataWhereDidYouWatchVotes
import com.lantatia.tvshowtime.model.EOYStat
import com.lantatia.tvshowtime.model.FilteringOption
import com.lantatia.tvshowtime.model.JwtRefreshToken
import com.lantatia.tvshowtime.model.JwtToken
import com.lantatia.tvshowtime.model.RestData
import com.lantatia.tvshowtime.model.RestEntitiesCustomList
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestEvent
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.model.RestNewWatchedOnSource
import com.lantatia.tvshowtime.model.RestNotification
import com.lantatia.tvshowtime.rest.PostCustomLists
import com.lantatia.tvshowtime.rest.PostDataComment
import com.lantatia.tvshowtime.rest.PostDataEmotion
import com.lantatia.tvshowtime.rest.PostDataMessage
import com.lantatia.tvshowtime.rest.PostDataRating
import com.lantatia.tvshowtime.rest.PostDataVote
import com.lantatia.tvshowtime.rest.PostEntities
import com.lantatia.tvshowtime.rest.PostEntityDataEmotion
import com.lantatia.tvshowtime.rest.PostEntityDataRating
import com.lantatia.tvshowtime.rest.PostEvents
import com.lantatia.tvshowtime.rest.PostListObjects
import com.lantatia.tvshowtime.rest.tvtServices
import io.flutter.plugin.common.MethodCall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import org.androidannotations.annotations.App
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean
import org.json.JSONArray
import retrofit2.Response

/**
 * One instance serves the whole app, so the followUtil and watchUtil sets it changes are shared
 * with every other user of those beans. Nearly every method blocks on execute(), so callers must
 * stay off the main thread. Network errors come out of execute() as exceptions, and only the
 * methods with their own try/catch handle them.
 */
@EBean(scope = EBean.Scope.Singleton)
open class KMicroServicesUtils {
    /**
     * Each lateinit field is filled by injection after construction. Reading one before injection
     * throws UninitializedPropertyAccessException, which is why isServicesLoaded checks
     * firebaseManager first.
     */
    @App
    lateinit var app: TVShowTimeApplication

    @Bean
    lateinit var followUtil: FollowUtil

    @Bean
    lateinit var watchUtil: WatchUtil

    @Bean
    lateinit var prefsHelper: PrefsHelper

    @Bean
    lateinit var flutterHelper: FlutterHelper

    @Bean
    lateinit var langHelper: LangHelper

    /**
     * Source of every base URL used below, and of the remote half of each cache key in
     * buildCacheKeys. A null URL ends the matching method before any request is made.
     */
    @Bean
    lateinit var firebaseManager: KFirebaseManager

    /**
     * Because of the SupervisorJob, one failing launched job cancels neither this scope nor the
     * other jobs. The context names no dispatcher, so launch runs its blocks on
     * Dispatchers.Default rather than the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob())

    // Falls back to the remote config key and keeps it once found
    var apiKey: String? = null
        get() {
            // While the remote value is still null, every read asks firebaseManager again. After
            // the first non-null value it is never re-read.
            field = field ?: firebaseManager.apiKey
            return field
        }

    fun isServicesLoaded(): Boolean {
        // The isInitialized check must come first. Without it, a manager that has not been
        // injected yet would throw instead of yielding false. The load* methods use this result to
        // fail fast before launching any work.
        return this::firebaseManager.isInitialized && firebaseManager.services != null
    }

    fun searchShowMovie(
        query: String,
        offset: Int,
        limit: Int
    ): List<RestEntity>? {
        // Uri.encode percent-escapes the query, so spaces, '&' or '?' typed by the user cannot
        // split the query string. For example, "star wars" is sent as "star%20wars".
        val searchServiceUrl = firebaseManager.searchServiceUrl ?: return null
        val response = tvtServices.search(
            "$searchServiceUrl/series,movie?q=${Uri.encode(query)}&offset=$offset&limit=$limit"
        ).execute()

        // complete changes the returned objects in place, so callers receive entities already
        // flagged against the local follow, favorite and watch sets.
        return responseData(response)?.also {
            complete(it)
        }
    }

    fun searchMovie(
        query: String,
        offset: Int,
        limit: Int
    ): List<RestMovie>? {
        val searchServiceUrl = firebaseManager.searchServiceUrl ?: return null
        val response = tvtServices.searchMovie(
            "$searchServiceUrl/movie?q=${Uri.encode(query)}&offset=$offset&limit=$limit"
        ).execute()

        return responseData(response)?.also {
            complete(it)
        }
    }

    fun search(
        query: String,
        offset: Int,
        limit: Int
    ): List<RestEntity>? {
        val searchServiceUrl = firebaseManager.searchServiceUrl ?: return null
        val response = tvtServices.search(
            "$searchServiceUrl?q=${Uri.encode(query)}&offset=$offset&limit=$limit"
        ).execute()

        // Unlike searchShowMovie, the results skip complete, so their flags are exactly what the
        // server sent.
        return responseData(response)
    }

    fun searchUser(
        query: String,
        offset: Int,
        limit: Int
    ): List<RestNewUser>? {
        val searchServiceUrl = firebaseManager.searchServiceUrl ?: return null
        val response = tvtServices.searchUser(
            "$searchServiceUrl/user?q=${Uri.encode(query)}&offset=$offset&limit=$limit"
        ).execute()

        // User results are returned as parsed, with no local flags applied.
        return responseData(response)
    }

    fun getTrending(
        limit: Int
    ): List<RestEntity>? {
        val discoverServiceUrl = firebaseManager.discoverServiceUrl ?: return null
        // The non-null assertion throws NullPointerException when no user is signed in, so a
        // signed-in user is a precondition here.
        val userId = app.userId!!

        val response = tvtServices.getTrending(
            "$discoverServiceUrl/cgw/trending?fill=meta&limit=$limit",
            limit,
            buildMaxCache(userId, DAY_IN_MILLIS / 24)
        ).execute()

        return responseData(response)?.also {
            complete(it)
        }
    }

    /**
     * Delivers the result through the callback rather than a return value. The callback runs only
     * for a 2xx response with a non-null body, on the calling thread.
     */
    fun getEOYStat(userId: Int, callback: ((EOYStat) -> Unit)) {
        try {
            val response = tvtServices.getUserEOYStat(
                "https://stats.example/stat/$userId.json"
            ).execute()

            if (response.isSuccessful) {
                response.body()?.let { callback.invoke(it) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getUserData(userId: Int): DataUser? {
        val usersServiceUrl = firebaseManager.usersServiceUrl ?: return null
        val response = tvtServices.getUserData(
            "$usersServiceUrl/$userId"
        ).execute()

        // No cache headers are passed, so this request carries no max-cache value or cache key.
        return responseData(response)
    }

    fun getFollowsOptions(): DataEntityFilteringOptions? {
        val trackingServiceUrl = firebaseManager.trackingServiceUrl ?: return null
        val userId = app.userId!!

        val response = tvtServices.getFollowsOptions(
            "$trackingServiceUrl/cgw/follows/options",
            buildMaxCache(userId, 7 * DAY_IN_MILLIS)
        ).execute()

        return responseData(response)
    }

    fun getUserComments(userId: Int, entityId: String, limit: Int, lastKey: String?): Pair<List<DataComment>?, String?> {
        val commentsServiceUrl = firebaseManager.commentsServiceUrl ?: return Pair(null, null)
        val response = tvtServices.getComments(
            "$commentsServiceUrl/cgw/entity/$entityId/comments?user_id=$userId",
            limit,
            lastKey
        ).execute()

        // Returns the page and the Page-Last-Key header; pass that key back as lastKey to get the
        // next page.
        return response.lastKeyPagePair()
    }

    fun getUserCustomLists(userId: Int, withMeta: Boolean = true, force: Boolean = false): List<RestEntitiesCustomList>? {
        val listsServiceUrl = firebaseManager.listsServiceUrl ?: return null
        val response = tvtServices.getLists(
            "$listsServiceUrl/user/$userId",
            mutableMapOf<String, String>().also {
                if (withMeta) {
                    it.put("expand", "meta")
                }
            },
            if (force) { 0L } else { buildMaxCache(userId, 7 * DAY_IN_MILLIS) },
            buildCacheKeys(listOf(CacheDependency.LIST, CacheDependency.SERIES_IMAGE))
        ).execute()

        return responseData(response)?.also {
            // Records the number of lists returned for any userId, not only the signed-in user's.
            app.setBrazeUserAttribute("custom_list_created", it.size)

            it.forEach {
                // Only lists owned by the requested user, and only when meta was expanded, have
                // their objects passed through complete.
                if (it.user_id == userId && withMeta) {
                    complete(it.objects)
                }
            }
        }
    }

    fun getSingleCustomList(userId: Int, id: String, expandAll: Boolean = false, force: Boolean = false): RestEntitiesCustomList? {
        val listsServiceUrl = firebaseManager.listsServiceUrl ?: return null
        val response = tvtServices.getList(
            "$listsServiceUrl/user/$userId/lists/$id",
            mutableMapOf<String, String>().also {
                // expandAll adds expand=all; when false the map stays empty.
                if (expandAll) {
                    it.put("expand", "all")
                }
            },
            if (force) { 0L } else { buildMaxCache(userId, 7 * DAY_IN_MILLIS) },
            if (userId == app.userId) {
                buildCacheKeys(
                    if (expandAll) {
                        // With expandAll, the key also tracks series and movie watch times, so a
                        // watch change yields a new key for the expanded list.
                        listOf(CacheDependency.LIST, CacheDependency.SERIES_WATCH, CacheDependency.MOVIE_WATCH)
                    } else {
                        listOf(CacheDependency.LIST)
                    }
                )
            } else {
                null
            }
        ).execute()

        return responseData(response)?.also {
            // saveFavorites runs on every list fetched here but acts only on the two favorite ids
            // owned by the signed-in user.
            saveFavorites(it)

            if (it.user_id == app.userId && expandAll) {
                complete(it.objects)
            }
        }
    }

    /**
     * Changes entities in place; a null list is a no-op. Movies are matched by uuid and shows by
     * numeric id, and any other RestEntity subtype is left unchanged.
     */
    private fun complete(entities: List<RestEntity>?) {
        entities?.forEach {
            when (it) {
                is RestMovie -> {
                    it.is_followed = followUtil.followedMovies.contains(it.uuid)
                    it.is_favorite = followUtil.favoriteMovies.contains(it.uuid)
                    it.is_watched = watchUtil.watchedMovies.contains(it.uuid)
                }
                is RestNewTvShow -> {
                    // Shows count as followed when followedShows has the id as a key. Favorites
                    // are checked in a separate set.
                    it.is_followed = followUtil.followedShows.containsKey(it.id)
                    it.is_favorite = followUtil.favoriteShows.contains(it.id)
                    // For a followed show, each non-null field of the local entry overwrites the
                    // server value. A null local field keeps the server value, so the local entry
                    // wins only where it has data.
                    followUtil.followedShows[it.id]?.also { show ->
                        show.name?.also { name -> it.name = name }
                        show.stripped_name?.also { strippedName -> it.stripped_name = strippedName }
                        show.poster?.also { poster -> it.poster = poster }
                        show.fanart?.also { fanart -> it.fanart = fanart }
                        show.banner?.also { banner -> it.banner = banner }
                    }
                }
            }
        }
    }

    fun getUserMoviesWatchedStats(userId: Int, force: Boolean = false): DataUserWatchedStats? {
        val moviesServiceUrl = firebaseManager.moviesServiceUrl ?: return null
        val response = tvtServices.getUserWatchedInfo(
            "$moviesServiceUrl/stats/user/$userId",
            if (force) { 0L } else { buildMaxCache(userId, 3 * HOUR_IN_MILLIS) },
            buildCacheKeys(listOf(CacheDependency.MOVIE_WATCH))
        ).execute()

        return responseData(response)
    }

    fun getUserMovies(
        userId: Int,
        sortingOption: String? = null,
        filteringOption: String? = null,
        force: Boolean = false,
        pageLimit: Int = 500,
        lastPageKey: String? = null
    ): Pair<List<RestMovie>?, String?> {
        val trackingServiceUrl = firebaseManager.trackingServiceUrl ?: return Pair(null, null)
        val url = "$trackingServiceUrl/cgw/follows/user/$userId?entity_type=movie"
        val maxCache = if (force) { 0L } else { buildMaxCache(userId, 7 * DAY_IN_MILLIS) }

        val response = tvtServices.getFollowedObjects(
            when {
                // The sort is appended before the filter, and neither is encoded. With sort
                // "a,desc" and filter "all" the URL ends in
                // "?entity_type=movie&sort=a,desc&filter=all".
                sortingOption != null -> "$url&sort=$sortingOption"
                else -> url
            }.let {
                when {
                    filteringOption != null -> "$it&filter=$filteringOption"
                    else -> it
                }
            },
            maxCache,
            buildCacheKeys(listOf(CacheDependency.MOVIE_FOLLOW, CacheDependency.MOVIE_WATCH)),
            pageLimit,
            lastPageKey
        ).execute()

        val pair = response.lastKeyPagePair()

        return Pair(
            pair.first?.objects?.mapNotNull {
                // Keeps only follow objects whose meta is a RestMovie; mapNotNull drops the rest.
                // Each movie is marked followed because it came from the follows list.
                val movie = (it.meta as? RestMovie)?.also { movie ->
                    movie.is_followed = true
                    // A follow with no extended data counts as unwatched.
                    movie.is_watched = it.extended?.is_watched ?: false
                    // toMutableList copies sorting and filter, so later edits to the movie do not
                    // reach the follow object.
                    movie.sorting = it.sorting.toMutableList()
                    movie.filter = it.filter.toMutableList()
                }

                movie
            },
            pair.second
        )
    }

    fun getWatchStatus(uuid: String): DataWatch? {
        val trackingServiceUrl = firebaseManager.trackingServiceUrl ?: return null
        val response = tvtServices.watchStatus(
            "$trackingServiceUrl/$uuid/watches"
        ).execute()

        // Retrofit's body() is null for non-2xx responses, so a failed call returns null just like
        // a missing URL.
        return response.body()?.data
    }

    fun getFollowStatus(uuid: String): Boolean {
        val trackingServiceUrl = firebaseManager.trackingServiceUrl ?: return false
        val response = tvtServices.followStatus(
            "$trackingServiceUrl/$uuid/following"
        ).execute()

        // Returns true when the response carries data. A missing URL, a failed call and a missing
        // follow all return false, and callers cannot tell them apart.
        return response.body()?.data != null
    }

    fun getUserNotifications(userId: Int, force: Boolean = false): List<RestNotification>? {
        return try {
            // Both headers are set on the shared restClient before the request, because
            // getNotifications takes no cache arguments itself. For the signed-in user the
            // max-cache is 86,400 seconds; for anyone else it is 0.
            setMaxCacheHeader(if (force) { 0L } else { buildMaxCache(userId, DAY_IN_MILLIS) })
            setCacheKeyHeader(buildCacheKeys(listOf(CacheDependency.NOTIFICATION)))

            // Always fetches the signed-in user's first 20 notifications from offset 0. The userId
            // argument only affects the cache lifetime. The list is reversed in place before it is
            // returned.
            app.restClient.getNotifications(app.userId!!, 0, 20, langHelper.userLanguage).apply {
                reverse()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun getCommentReplies(commentId: String, limit: Int, lastKey: String?): Pair<List<DataComment>?, String?> {
        val commentsServiceUrl = firebaseManager.commentsServiceUrl ?: return Pair(null, null)
        val response = tvtServices.getCommentReplies(
            "$commentsServiceUrl/cgw/$commentId/replies",
            limit,
            lastKey
        ).execute()

        return response.lastKeyPagePair()
    }

    fun getComments(entityId: String, sort: String, limit: Int, lastKey: String?): Pair<List<DataComment>?, String?> {
        val commentsServiceUrl = firebaseManager.commentsServiceUrl ?: return Pair(null, null)
        val response = tvtServices.getComments(
            "$commentsServiceUrl/cgw/entity/$entityId/comments?sort=$sort",
            limit,
            lastKey
        ).execute()

        return response.lastKeyPagePair()
    }

    fun getCommentsCount(entityId: String): Int {
        val commentsServiceUrl = firebaseManager.commentsServiceUrl ?: return 0
        val response = tvtServices.getCommentsCount(
            "$commentsServiceUrl/entity/$entityId/comments/count"
        ).execute()

        // Returns 0 for a missing URL, a failed call or a missing count, so a 0 result may also
        // mean the count could not be read.
        return response.body()?.data?.comment_count ?: 0
    }

    fun getComment(commentId: String): DataComment? {
        val commentsServiceUrl = firebaseManager.commentsServiceUrl ?: return null
        val response = tvtServices.getComment(
            "$commentsServiceUrl/cgw/$commentId"
        ).execute()

        return responseData(response)
    }

    fun getCommentLikes(commentId: String, limit: Int, lastKey: String?): Pair<List<DataLike>?, String?> {
        val commentsServiceUrl = firebaseManager.commentsServiceUrl ?: return Pair(null, null)
        val response = tvtServices.getCommentLikes(
            "$commentsServiceUrl/cgw/$commentId/likes",
            limit,
            lastKey
        ).execute()

        return response.lastKeyPagePair()
    }

    fun getMovie(uuid: String): RestMovie? {
        val moviesServiceUrl = firebaseManager.moviesServiceUrl ?: return null
        val userId = app.userId!!

        val response = tvtServices.getMovie(
            "$moviesServiceUrl/$uuid?random=true",
            buildMaxCache(userId, DAY_IN_MILLIS)
        ).execute()

        return responseData(response)
    }

    fun getMovieScreencapsInfo(uuid: String): DataScreencaps? {
        val memesServiceUrl = firebaseManager.memesServiceUrl ?: return null
        val response = tvtServices.getScreencapsInfo(
            "$memesServiceUrl/movies/$uuid/screencaps/info"
        ).execute()

        // No success check is needed here, because body() is already null on a failed response.
        return response.body()?.data
    }

    fun getLatestMovies(
        pageLimit: Int = 12,
        pageLastKey: String? = null,
        force: Boolean = false
    ): Pair<List<RestMovie>?, String?> {
        // Delegates to getMovies with "latest" as the path segment after the movies base URL.
        return getMovies(
            "latest",
            pageLimit = pageLimit,
            pageLastKey = pageLastKey,
            force = force
        )
    }

    fun getMostAddedMovies(
        excludeNotReleasedMovies: Boolean = false,
        pageLimit: Int = 12,
        pageLastKey: String? = null,
        force: Boolean = false
    ): Pair<List<RestMovie>?, String?> {
        // Delegates with "popular" as the path segment and passes the release filter through.
        return getMovies(
            "popular",
            pageLimit = pageLimit,
            pageLastKey = pageLastKey,
            excludeNotReleasedMovies = excludeNotReleasedMovies,
            force = force
        )
    }

    fun getMovies(
        sort: String,
        filters: Map<String, String> = emptyMap(),
        pageLimit: Int = 12,
        pageLastKey: String? = null,
        excludeNotReleasedMovies: Boolean = false,
        uuidsToSkip: JSONArray? = null,
        force: Boolean = false
    ): Pair<List<RestMovie>?, String?> {
        // The sort argument is a path segment, such as "latest", "popular" or "trending", not a
        // query value.
        val moviesServiceUrl = firebaseManager.moviesServiceUrl ?: return Pair(null, null)
        val response = tvtServices.getMovies(
            "$moviesServiceUrl/$sort",
            pageLimit,
            pageLastKey,
            when {
                force -> 0
                else -> buildMaxCache(app.userId!!, HOUR_IN_MILLIS)
            },
            buildCacheKeys(listOf(CacheDependency.MOVIE_FOLLOW)),
            mutableMapOf<String, String>().also { finalFilters ->
                filters.forEach {
                    finalFilters.put(it.key, it.value)
                }

                if (excludeNotReleasedMovies) {
                    finalFilters.put("exclude_not_released_movies", "1")
                }

                if (uuidsToSkip != null) {
                    // The JSONArray is sent as its JSON text, for example a skip list of two uuids
                    // becomes ["u1","u2"].
                    finalFilters.put("uuids_to_skip", "$uuidsToSkip")
                }
            }
        ).execute()

        val pair = response.lastKeyPagePair()
        // Flags on the returned movies are set in place, so the pair returned holds the completed
        // objects.
        complete(pair.first)

        return pair
    }

    fun getTrendingMovies(
        uuidsToSkip: JSONArray? = null,
        pageLimit: Int = 12,
        pageLastKey: String? = null,
        force: Boolean = false
    ): Pair<List<RestMovie>?, String?> {
        return getMovies(
            "trending",
            pageLimit = pageLimit,
            pageLastKey = pageLastKey,
            uuidsToSkip = uuidsToSkip,
            force = force
        )
    }

    fun getMoviesWatchlist(userId: Int, pageLimit: Int = 12, pageLastKey: String? = null): Pair<DataList?, String?> {
        val trackingServiceUrl = firebaseManager.trackingServiceUrl ?: return Pair(null, null)
        val response = tvtServices.getMoviesWatchlist(
            "$trackingServiceUrl/cgw/watchlist/movies/user/$userId?pageLastKey=$pageLastKey",
            mapOf(Pair("sort", "release_date,desc")),
            pageLimit,
            pageLastKey
        ).execute()

        val pair = response.lastKeyPagePair()

        // Only the first page (pageLastKey null) resets the watchlist attributes. The empty flag
        // is true only when objects are present and empty, and the name array is cleared so that
        // later pages append to it.
        if (pageLastKey == null) {
            app.setBrazeUserAttribute("watchlist_empty_movies", pair.first?.objects?.isEmpty() == true)
            app.setBrazeUserCustomAttributeArray("movies_in_watchlist", arrayOf<String>())
        }

        // Each page adds its movie names to the attribute. Loading pages in order therefore builds
        // the full name list.
        pair.first?.objects?.forEach { follow ->
            follow.meta?.also {
                it.name?.also { app.addBrazeUserAttribute("movies_in_watchlist", it) }
            }
        }

        // The meta entities inside the follow objects are flagged in place, so the returned
        // DataList shows local follow and watch state.
        completeMeta(pair.first?.objects)

        return pair
    }

    fun getMoviesUpcoming(userId: Int, pageLimit: Int = 12, pageLastKey: String? = null): Pair<DataList?, String?> {
        val trackingServiceUrl = firebaseManager.trackingServiceUrl ?: return Pair(null, null)
        val response = tvtServices.getMoviesUpcoming(
            "$trackingServiceUrl/cgw/upcoming/movies/user/$userId?pageLastKey=$pageLastKey",
            pageLimit,
            pageLastKey
        ).execute()

        val pair = response.lastKeyPagePair()

        // As with the watchlist, only the first page clears the upcoming-names attribute before
        // names are appended page by page.
        if (pageLastKey == null) {
            app.setBrazeUserCustomAttributeArray("movies_coming_soon_names", arrayOf<String>())
        }

        pair.first?.objects?.forEach { follow ->
            follow.meta?.also {
                it.name?.also { app.addBrazeUserAttribute("movies_coming_soon_names", it) }
            }
        }

        completeMeta(pair.first?.objects)

        return pair
    }

    fun getMoviesOptions(): List<FilteringOption>? {
        val moviesServiceUrl = firebaseManager.moviesServiceUrl ?: return null
        val response = tvtServices.getMoviesOptions(
            "$moviesServiceUrl/options"
        ).execute()

        return responseData(response)
    }

    fun getMovieMeta(uuid: String): DataExtended? {
        val metaServiceUrl = firebaseManager.metaServiceUrl ?: return null
        // Metadata is returned as parsed, with no cache headers and no local flags.
        val response = tvtServices.getMovieMetadata("$metaServiceUrl/movie/$uuid").execute()

        return responseData(response)
    }

    fun getSimilarTitles(entity: RestEntity): List<RestEntity>? {
        val similarServiceUrl = firebaseManager.similarServiceUrl ?: return null
        // The path uses the entity's type and uuid, so this works for any RestEntity subtype the
        // service accepts.
        val response = tvtServices.getSimilarTitles(
            "$similarServiceUrl/${entity.type}/${entity.uuid}"
        ).execute()

        // The response is itself a RestEntity whose similar_titles hold the results. This local
        // value shadows the parameter from here on.
        val entity: RestEntity? = responseData(response)
        complete(entity?.similar_titles)

        return entity?.similar_titles
    }

    fun getWhereToWatchSourcesForMovie(movieId: String): DataWatchSources? {
        val whereToWatchServiceUrl = firebaseManager.whereToWatchServiceUrl ?: return null
        val response = tvtServices.getWhereToWatchSources(
            "$whereToWatchServiceUrl/sources/movie/$movieId/android"
        ).execute()

        return responseData(response)
    }

    fun getWhereToWatchSourcesForSeason(showId: Int, seasonNumber: Int): DataWatchSources? {
        val whereToWatchServiceUrl = firebaseManager.whereToWatchServiceUrl ?: return null
        val response = tvtServices.getWhereToWatchSources(
            "$whereToWatchServiceUrl/sources/show/$showId/season/$seasonNumber/android"
        ).execute()

        return responseData(response)
    }

    fun getWhereToWatchSourcesForEpisode(showId: Int, episodeId: Int): DataWatchSources? {
        val whereToWatchServiceUrl = firebaseManager.whereToWatchServiceUrl ?: return null
        val response = tvtServices.getWhereToWatchSources(
            "$whereToWatchServiceUrl/sources/show/$showId/episode/$episodeId/android"
        ).execute()

        return responseData(response)
    }

    fun getVotes(subjectId: String, userId: Int): DataVotes? {
        val votesServiceUrl = firebaseManager.votesServiceUrl ?: return null
        val response = tvtServices.getVotes(
            "$votesServiceUrl/subject/$subjectId/user/$userId"
        ).execute()

        return responseData(response)
    }

    fun getEventMap(): String? {
        val configUrl = firebaseManager.configUrl ?: return null
        val response = tvtServices.getEventMap(configUrl).execute()
        // The body is read as RestData<Any?> without a type check, and its data is re-encoded to a
        // JSON string with a new Gson. A missing URL, body or data yields null.
        val data = (response.body() as RestData<Any?>?)?.data ?: return null

        return Gson().toJson(data)
    }

    fun getHowDidYouWatchSourcesForMovie(movieId: String): List<RestNewWatchedOnSource>? {
        val howDidYouWatchServiceUrl = firebaseManager.howDidYouWatchServiceUrl ?: return null
        val response = tvtServices.getHowDidYouWatchSources(
            "$howDidYouWatchServiceUrl/sources/movie/$movieId"
        ).execute()

        return responseData(response)
    }

    fun getWhereDidYouWatchSourcesForMovie(movieId: String): DataWatchSources? {
        val whereDidYouWatchServiceUrl = firebaseManager.whereDidYouWatchServiceUrl ?: return null
        val response = tvtServices.getWhereDidYouWatchSources(
            "$whereDidYouWatchServiceUrl/sources/movie/$movieId/android"
        ).execute()

        return responseData(response)
    }

    fun getWhereDidYouWatchSourcesForEpisode(showId: Int, episodeId: Int): DataWatchSources? {
        val whereDidYouWatchServiceUrl = firebaseManager.whereDidYouWatchServiceUrl ?: return null
        val response = tvtServices.getWhereDidYouWatchSources(
            "$whereDidYouWatchServiceUrl/sources/show/$showId/episode/$episodeId/android"
        ).execute()

        return responseData(response)
    }

    fun getWhereDidYouWatchVotesForMovie(movieId: String): DataWhereDidYouWatchVotes? {
        val whereDidYouWatchServiceUrl = firebaseManager.whereDidYouWatchServiceUrl ?: return null
        val response = tvtServices.getWhereDidYouWatchVotes(
            "$whereDidYouWatchServiceUrl/votes/movie/$movieId"
        ).execute()

        return responseData(response)
    }

    fun getWhereDidYouWatchVotesForEpisode(showId: Int, episodeId: Int): DataWhereDidYouWatchVotes? {
        val whereDidYouWatchServiceUrl = firebaseManager.whereDidYouWatchServiceUrl ?: return null
        val response = tvtServices.getWhereDidYouWatchVotes(
            "$whereDidYouWatchServiceUrl/votes/show/$showId/episode/$episodeId"
        ).execute()

        return responseData(response)
    }

    fun getHowDidYouWatchVotesForMovie(movieId: String): DataWhereDidYouWatchVotes? {
        val howDidYouWatchServiceUrl = firebaseManager.howDidYouWatchServiceUrl ?: return null
        // Uses the same votes endpoint method and result type as where-did-you-watch, but with the
        // how-did-you-watch base URL.
        val response = tvtServices.getWhereDidYouWatchVotes(
            "$howDidYouWatchServiceUrl/votes/movie/$movieId"
        ).execute()

        return responseData(response)
    }

    fun getRatings(style: String, original: Boolean = false, entityType: String): DataRatings? {
        // original selects which ratings base URL firebaseManager returns. The votes and write
        // calls below use the default choice, except the episode calls, which pass true.
        val ratingsServiceUrl = firebaseManager.getRatingsServiceUrl(original) ?: return null
        val userId = app.userId!!

        val response = tvtServices.getRatings(
            "$ratingsServiceUrl/sets/$style?entity_type=$entityType",
            buildMaxCache(userId, 7 * DAY_IN_MILLIS)
        ).execute()

        return responseData(response)
    }

    fun getRatingsVotes(entityId: String, userId: Int, style: String): DataRatingsVotes? {
        val ratingsServiceUrl = firebaseManager.getRatingsServiceUrl() ?: return null
        val response = tvtServices.getRatingsVotes(
            "$ratingsServiceUrl/votes/$entityId/$userId?set=$style"
        ).execute()

        return responseData(response)
    }

    fun getEpisodeEmotionsVotes(episodeId: Int, userId: Int): DataEmotionsVotes? {
        // Episode emotion calls ask for the emotions URL with true, while entity calls use the
        // default or false. Each pair of read and write calls stays on the same variant.
        val emotionsServiceUrl = firebaseManager.getEmotionsServiceUrl(true) ?: return null
        val response = tvtServices.getEmotionsVotes(
            "$emotionsServiceUrl/votes/episode/$episodeId/$userId"
        ).execute()

        return responseData(response)
    }

    fun getEmotionsVotes(entityId: String, userId: Int): DataEmotionsVotes? {
        val emotionsServiceUrl = firebaseManager.getEmotionsServiceUrl() ?: return null
        val response = tvtServices.getEmotionsVotes(
            "$emotionsServiceUrl/votes/$entityId/$userId"
        ).execute()

        return responseData(response)
    }

    fun getRandomEmotions(style: String, entityId: String): DataEmotions? {
        val emotionsServiceUrl = firebaseManager.getEmotionsServiceUrl(true) ?: return null
        val response = tvtServices.getRandomEmotions(
            "$emotionsServiceUrl/sets/$style/$entityId?sort=random"
        ).execute()

        return responseData(response)
    }

    fun getEmotions(original: Boolean = false): DataEmotions? {
        val emotionsServiceUrl = firebaseManager.getEmotionsServiceUrl(original) ?: return null
        // Any gender other than exactly "male" or "female", including a missing user or gender,
        // becomes "neutral". For example, "Male" with a capital letter is sent as "neutral".
        val gender = app.user?.gender?.let {
            when (it) {
                "male",
                "female" -> it
                else -> "neutral"
            }
        } ?: "neutral"

        val userId = app.userId!!

        val response = tvtServices.getEmotions(
            "$emotionsServiceUrl/sets/12_all?gender=$gender",
            buildMaxCache(userId, 7 * DAY_IN_MILLIS)
        ).execute()

        return responseData(response)
    }

    fun getEpisodeShareCard(uuid: String): Bitmap? {
        val sharesServiceUrl = firebaseManager.sharesServiceUrl ?: return null
        val response = tvtServices.getShareCard(
            "$sharesServiceUrl/card/episode/$uuid",
            app.userId.toString()
        ).execute()

        // The card arrives as base64 text in data. Base64.decode throws IllegalArgumentException
        // on malformed input, and decodeByteArray returns null if the bytes are not an image.
        val bytes = Base64.decode(response.body()?.data ?: return null, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    fun getListShareCard(userId: Int, id: String): Bitmap? {
        val sharesServiceUrl = firebaseManager.sharesServiceUrl ?: return null
        val response = tvtServices.getShareCard(
            "$sharesServiceUrl/card/list/$id/user/$userId",
            app.userId.toString()
        ).execute()

        val bytes = Base64.decode(response.body()?.data ?: return null, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    fun getShareCard(uuid: String): Bitmap? {
        val sharesServiceUrl = firebaseManager.sharesServiceUrl ?: return null
        val response = tvtServices.getShareCard(
            "$sharesServiceUrl/card/$uuid",
            app.userId.toString()
        ).execute()

        val bytes = Base64.decode(response.body()?.data ?: return null, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    fun loadFullMovie(
        uuid: String,
        userId: Int,
        ratingsStyle: String,
        sort: String,
        success: ((RestMovie, String?) -> Unit),
        failure: ((String?, Exception?) -> Unit)
    ) {
        // When services are missing, failure runs at once on the caller's thread with both
        // arguments null, and nothing is launched.
        if (!isServicesLoaded()) {
            failure(null, null)
            return
        }

        scope.launch {
            // The overload called here takes its arguments in a different order; success and
            // failure are invoked from the launched coroutine, not from the caller's thread.
            this@KMicroServicesUtils.loadFullMovie(
                failure,
                uuid,
                userId,
                ratingsStyle,
                success,
                sort
            )
        }
    }

    fun loadMovieCommentsInfo(
        movie: RestMovie,
        userId: Int,
        sort: String,
        success: ((RestMovie, String?) -> Unit),
        failure: ((String?, Exception?) -> Unit)? = null
    ) {
        // The failure callback is optional, so a missing service may end the call without any
        // callback at all.
        if (!isServicesLoaded()) {
            failure?.let { it(null, null) }
            return
        }

        scope.launch {
            com.lantatia.tvshowtime.util.loadMovieCommentsInfo(success, movie, failure, this@KMicroServicesUtils, sort)
        }
    }

    fun loadMovieVotes(
        movie: RestMovie,
        userId: Int,
        ratingsStyle: String,
        success: ((RestMovie) -> Unit),
        failure: ((String?, Exception?) -> Unit)? = null
    ) {
        if (!isServicesLoaded()) {
            failure?.let { it(null, null) }
            return
        }

        // Work runs on the shared scope; if this job fails, other load jobs keep running because
        // of the SupervisorJob.
        scope.launch {
            this@KMicroServicesUtils.loadMovieVotes(movie, success, failure, userId, ratingsStyle)
        }
    }

    fun loadFullUser(
        userId: Int,
        success: ((RestNewUser, List<RestEntitiesCustomList>) -> Unit),
        failure: ((Int?, Exception?) -> Unit),
        force: Boolean = false
    ) {
        if (!isServicesLoaded()) {
            failure(null, null)
            return
        }

        scope.launch {
            // supervisorScope lets the block's child coroutines fail independently, and the launch
            // completes only after all of them have finished.
            supervisorScope {
                LoadFullUserBlock(this@KMicroServicesUtils, userId, force, success, failure)(this)
            }
        }
    }

    fun loadAllUserMovies(
        userId: Int,
        force: Boolean = false,
        onMoviesLoaded: ((List<RestMovie>) -> Unit)? = null,
        onMoviesFailed: ((Exception) -> Unit)? = null
    ) {
        // Without services this returns silently; neither callback runs.
        if (!isServicesLoaded()) {
            return
        }

        try {
            // Runs synchronously on the caller's thread, reading up to 500 movies per page and
            // carrying each Page-Last-Key into the next request.
            var lastPageKey: String? = null
            val followedMovies = arrayListOf<RestMovie>()

            do {
                val pair = getUserMovies(
                    userId,
                    "watched_date,${KSort.ORDER.DESC}",
                    KFilter.TYPE.ALL.toString(),
                    force,
                    lastPageKey = lastPageKey
                )

                pair.first?.also {
                    followedMovies.addAll(it)
                }

                lastPageKey = pair.second
            } while (lastPageKey?.isNotEmpty() == true)

            // Only the signed-in user's result replaces the local followed and watched movie sets
            // and the related attributes; other users' lists are only handed to the callback.
            if (userId == app.userId) {
                app.setBrazeUserAttribute("available_movies_to_track", followedMovies.filter { !it.is_watched }.size)
                app.setBrazeUserAttribute("total_movies_added", followedMovies.size)
                followUtil.updateFollowedMovies(followedMovies)
                watchUtil.updateWatchedMovies(followedMovies.filter { it.is_watched })
            }
            onMoviesLoaded?.invoke(followedMovies)
        } catch (e: Exception) {
            e.printStackTrace()
            onMoviesFailed?.invoke(e)
        }
    }

    fun setEpisodeRating(episode: RestNewEpisode, data: PostDataRating): Boolean {
        val ratingsServiceUrl = firebaseManager.getRatingsServiceUrl(true) ?: return false

        // The attribute is recorded before the request, whether or not the rating is saved; a show
        // without a name records an empty string.
        app.addBrazeUserAttribute("last_show_rated", episode.show?.name ?: "")

        val response = tvtServices.setEpisodeRating(
            "$ratingsServiceUrl/votes/episode/${episode.id}",
            data
        ).execute()

        return response.isSuccessful
    }

    fun sendEvents(events: List<RestEvent>): Boolean {
        val eventsServiceUrl = firebaseManager.eventsServiceUrl ?: return false
        // All events go in one request to the base events URL. The result is true only for a 2xx
        // status.
        val response = tvtServices.sendEvents(
            eventsServiceUrl,
            PostEvents(events)
        ).execute()

        return response.isSuccessful
    }

    fun followEntities(uuids: List<String>): Boolean {
        val trackingServiceUrl = firebaseManager.trackingServiceUrl ?: return false
        val response = tvtServices.followObjects(
            "$trackingServiceUrl/follow/batch",
            PostEntities(uuids)
        ).execute()

        // Local state changes only after a 2xx response, so a failed call leaves followedMovies as
        // it was.
        if (response.isSuccessful) {
            uuids.forEach {
                followUtil.followedMovies.add(it)
            }

            // The response goes to prefsHelper's follow-time update. buildCacheKeys reads
            // prefsHelper's movie follow time into the MOVIE_FOLLOW key.
            prefsHelper.updateMovieFollowTime(response)
        }

        return response.isSuccessful
    }

    fun followEntity(entity: RestEntity): Boolean {
        val trackingServiceUrl = firebaseManager.trackingServiceUrl ?: return false
        val response = tvtServices.followObject(
            "$trackingServiceUrl/${entity.uuid}/follow"
        ).execute()

        if (response.isSuccessful) {
            // Each of the per-entity write methods follows the same pattern: change local sets,
            // pass the response to prefsHelper and record an attribute, all only after a 2xx
            // response.
            followUtil.followedMovies.add(entity.uuid)

            prefsHelper.updateMovieFollowTime(response)

            app.addBrazeUserAttribute("last_movie_added", entity.name ?: "")
        }

        return response.isSuccessful
    }

    fun rewatchEntity(entity: RestEntity): Boolean {
        val trackingServiceUrl = firebaseManager.trackingServiceUrl ?: return false
        val response = tvtServices.rewatchObject(
            "$trackingServiceUrl/${entity.uuid}/rewatch"
        ).execute()

        if (response.isSuccessful) {
            // A rewatch adds the movie to the followed set but not to watchedMovies, and updates
            // the watch time rather than the follow time.
            followUtil.followedMovies.add(entity.uuid)

            prefsHelper.updateMovieWatchTime(response)

            app.addBrazeUserAttribute("last_movie_tracked", entity.name ?: "")
        }

        return response.isSuccessful
    }

    fun watchEntity(entity: RestEntity): Boolean {
        val trackingServiceUrl = firebaseManager.trackingServiceUrl ?: return false
        val response = tvtServices.watchObject(
            "$trackingServiceUrl/${entity.uuid}/watch"
        ).execute()

        if (response.isSuccessful) {
            followUtil.followedMovies.add(entity.uuid)
            // Watching also marks the movie followed locally, matching the batch version below.
            watchUtil.watchedMovies.add(entity.uuid)

            prefsHelper.updateMovieWatchTime(response)

            app.addBrazeUserAttribute("last_movie_tracked", entity.name ?: "")
        }

        return response.isSuccessful
    }

    fun watchEntities(uuids: List<String>): Boolean {
        val trackingServiceUrl = firebaseManager.trackingServiceUrl ?: return false
        val response = tvtServices.watchObjects(
            "$trackingServiceUrl/watch/batch",
            PostEntities(uuids)
        ).execute()

        if (response.isSuccessful) {
            uuids.forEach {
                // Every uuid in the batch is added to both sets, but only when the whole request
                // succeeded.
                followUtil.followedMovies.add(it)
                watchUtil.watchedMovies.add(it)
            }

            prefsHelper.updateMovieWatchTime(response)
        }

        return response.isSuccessful
    }

    fun unfollowEntity(uuid: String): Boolean {
        val trackingServiceUrl = firebaseManager.trackingServiceUrl ?: return false
        val response = tvtServices.unfollowObject(
            "$trackingServiceUrl/${uuid}/follow"
        ).execute()

        if (response.isSuccessful) {
            // Unfollowing removes only the follow; the watched set keeps the uuid.
            followUtil.followedMovies.remove(uuid)

            prefsHelper.updateMovieFollowTime(response)
        }

        return response.isSuccessful
    }

    fun unwatchEntity(uuid: String): Boolean {
        val trackingServiceUrl = firebaseManager.trackingServiceUrl ?: return false
        val response = tvtServices.unwatchObject(
            "$trackingServiceUrl/${uuid}/watch"
        ).execute()

        if (response.isSuccessful) {
            // Unwatching removes only the watched mark; the movie stays in followedMovies.
            watchUtil.watchedMovies.remove(uuid)

            prefsHelper.updateMovieWatchTime(response)
        }

        return response.isSuccessful
    }

    fun voteHowDidYouWatch(entity: RestEntity, source: RestNewWatchedOnSource, vote: Boolean): Boolean {
        val howDidYouWatchServiceUrl = firebaseManager.howDidYouWatchServiceUrl ?: return false
        val url = "$howDidYouWatchServiceUrl/selections/track"

        // Only movies can be voted on here
        val body = when (entity) {
            is RestMovie -> DataTrackHDYWSourceBody(entity.uuid, source.toTrackHDYWSource())
            else -> null
        } ?: return false

        // Setting and clearing a vote use the same URL and body; only the service method differs.
        return if (vote) {
            tvtServices.setHowDidYouWatchVote(url, body).execute().isSuccessful
        } else {
            tvtServices.unsetHowDidYouWatchVote(url, body).execute().isSuccessful
        }
    }

    fun voteWhereDidYouWatch(entity: RestEntity, source: DataWatchSource, vote: Boolean): Boolean {
        val whereDidYouWatchServiceUrl = firebaseManager.whereDidYouWatchServiceUrl ?: return false
        val url = "$whereDidYouWatchServiceUrl/selections/track"

        // An episode body carries episode, show and season ids with no uuid. A movie body carries
        // only the uuid. Both send the "random" value and the entity's own watch_sources, and any
        // other entity type returns false without a request.
        val body = when (entity) {
            is RestNewEpisode -> DataTrackWDYWSourceBody(
                entity.id,
                entity.show?.id,
                entity.season?.number,
                null,
                source.toWDYWSourceNetwork(),
                "random",
                entity.watch_sources
            )
            is RestMovie -> DataTrackWDYWSourceBody(
                null,
                null,
                null,
                entity.uuid,
                source.toWDYWSourceNetwork(),
                "random",
                entity.watch_sources
            )
            else -> null
        } ?: return false

        return if (vote) {
            tvtServices.setWhereDidYouWatchVote(url, body).execute().isSuccessful
        } else {
            tvtServices.unsetWhereDidYouWatchVote(url, body).execute().isSuccessful
        }
    }

    fun getJwtTokenResponse(jwtRefreshToken: String, terminal: Boolean = false): Response<JwtToken>? {
        val jwtTokenUrl = firebaseManager.jwtTokenUrl ?: return null
        // The literal ":id" in the configured URL is replaced, case-sensitively, with the
        // signed-in user's id. The raw Response is returned so callers can inspect status and body
        // themselves.
        return tvtServices.getJwtToken(
            jwtTokenUrl.replace(":id", app.userId.toString(), false),
            jwtRefreshToken,
            terminal
        ).execute()
    }

    fun getJwtRefreshToken(): JwtRefreshToken? {
        val jwtRefreshTokenUrl = firebaseManager.jwtRefreshTokenUrl ?: return null
        // Sends the app's access token and device id. Any non-2xx response, or a missing URL,
        // returns null.
        val response = tvtServices.getJwtRefreshToken(
            jwtRefreshTokenUrl.replace(":id", app.userId.toString(), false),
            app.accessToken,
            app.deviceId
        ).execute()

        return if (response.isSuccessful) {
            response.body()
        } else {
            null
        }
    }

    fun setEmotion(entityId: String, data: PostEntityDataEmotion): Boolean {
        val emotionsServiceUrl = firebaseManager.getEmotionsServiceUrl(false) ?: return false
        val response = tvtServices.setEmotion(
            "$emotionsServiceUrl/votes/$entityId",
            data
        ).execute()

        return response.isSuccessful
    }

    fun setEpisodeEmotion(episodeId: Int, data: PostDataEmotion): Boolean {
        val emotionsServiceUrl = firebaseManager.getEmotionsServiceUrl(true) ?: return false
        val response = tvtServices.setEpisodeEmotion(
            "$emotionsServiceUrl/votes/episode/$episodeId",
            data
        ).execute()

        return response.isSuccessful
    }

    fun setRating(entity: RestEntity, ratingOrder: Int, data: PostEntityDataRating): Boolean {
        val ratingsServiceUrl = firebaseManager.getRatingsServiceUrl() ?: return false

        // The generic attribute is recorded for every rating, before the request and whatever its
        // outcome.
        app.addBrazeUserAttribute("last_movie_rated", entity.name)

        // ratingOrder counts from 0: order 4 is recorded under the 5-star key, order 0 under the
        // 1-star key, and other orders get no extra attribute.
        when (ratingOrder) {
            4 -> {
                app.addBrazeUserAttribute("last_movie_rated_5_star", entity.name ?: "")
            }
            0 -> {
                app.addBrazeUserAttribute("last_movie rated_1_star", entity.name ?: "")
            }
        }

        val response = tvtServices.setRating(
            "$ratingsServiceUrl/votes/${entity.uuid}",
            data
        ).execute()

        return response.isSuccessful
    }

    fun unsetEmotion(entityId: String, data: PostEntityDataEmotion): Boolean {
        val emotionsServiceUrl = firebaseManager.getEmotionsServiceUrl() ?: return false
        val response = tvtServices.deleteEmotion(
            "$emotionsServiceUrl/votes/$entityId",
            data
        ).execute()

        return response.isSuccessful
    }

    fun unsetEpisodeEmotion(episodeId: Int, data: PostDataEmotion): Boolean {
        val emotionsServiceUrl = firebaseManager.getEmotionsServiceUrl(true) ?: return false
        val response = tvtServices.deleteEpisodeEmotion(
            "$emotionsServiceUrl/votes/episode/$episodeId",
            data
        ).execute()

        return response.isSuccessful
    }

    fun unsetEpisodeRating(episodeId: Int, data: PostDataRating): Boolean {
        val ratingsServiceUrl = firebaseManager.getRatingsServiceUrl(true) ?: return false
        val response = tvtServices.deleteEpisodeRating(
            "$ratingsServiceUrl/votes/episode/$episodeId",
            data
        ).execute()

        return response.isSuccessful
    }

    fun unsetRating(entityId: String, data: PostEntityDataRating): Boolean {
        val ratingsServiceUrl = firebaseManager.getRatingsServiceUrl() ?: return false
        val response = tvtServices.deleteRating(
            "$ratingsServiceUrl/votes/$entityId",
            data
        ).execute()

        return response.isSuccessful
    }

    private fun saveFavorites(list: RestEntitiesCustomList?) {
        // The ids are fixed strings: "favorite-movies" replaces the favorite movie set and
        // "favorite-series" replaces the favorite show set. Each applies only to the signed-in
        // user's own list, and objects of other types are filtered out.
        if (list?.id == "favorite-movies" && list?.user_id == app.userId) {
            followUtil.updateFavoriteMovies(list?.objects?.filterIsInstance<RestMovie>() ?: listOf())
        }

        if (list?.id == "favorite-series" && list?.user_id == app.userId) {
            followUtil.updateFavoriteShows(list?.objects?.filterIsInstance<RestNewTvShow>() ?: listOf())
        }
    }

    /**
     * Collects the non-null meta entities from follow objects and flags them in place through
     * complete; a null list does nothing.
     */
    private fun completeMeta(movies: List<DataFollow>?) {
        if (movies != null) {
            val meta = arrayListOf<RestEntity>()

            movies.forEach {
                it.meta?.also { meta.add(it) }
            }

            complete(meta)
        }
    }

    /**
     * Retrofit's body() is null for a non-2xx response, so a failed status, a missing body and
     * null data all yield null.
     */
    private fun<T> responseData(response: Response<RestData<T>>): T? {
        when {
            response.isSuccessful -> {
                return response.body()?.data
            }
            else -> return null
        }
    }

    private fun <T> Response<RestData<T>>.lastKeyPagePair(): Pair<T?, String?> {
        // The header is read even when the call failed, and OkHttp matches header names
        // case-insensitively. A missing header gives a null key, which ends paging.
        val lastKey = headers().get("Page-Last-Key")

        return Pair(
            responseData(this),
            lastKey
        )
    }

    fun removeFromList(
        list: RestEntitiesCustomList,
        entity: RestEntity
    ): List<RestEntity>? {
        // The request body is built from the entity. The local favorite set is touched only for
        // "favorite-movies" and only when the server returned data.
        return removeFromList(list, PostListObjects.Factory.create(entity)).also {
            if (it != null && list.id == "favorite-movies") {
                followUtil.favoriteMovies.remove(entity.uuid)
            }
        }
    }

    fun addToList(
        list: RestEntitiesCustomList,
        entity: RestEntity
    ): List<RestEntity>? {
        // Adding mirrors removing: the uuid joins favoriteMovies only after the server returns
        // data for the favorites list.
        return addToList(list, PostListObjects.Factory.create(entity)).also {
            if (it != null && list.id == "favorite-movies") {
                followUtil.favoriteMovies.add(entity.uuid)
            }
        }
    }

    private fun removeFromList(
        list: RestEntitiesCustomList,
        listObjects: PostListObjects
    ): List<RestEntity>? {
        val listsServiceUrl = firebaseManager.listsServiceUrl ?: return null
        val response = tvtServices.removeObjectFromList(
            "$listsServiceUrl/${list.id}/objects",
            listObjects
        ).execute()

        // On success the Flutter side receives "listUpdated" with the list id, and prefsHelper
        // records the list action time that buildCacheKeys reads for LIST.
        if (response.isSuccessful) {
            flutterHelper.broadcastMethodCall(
                MethodCall("listUpdated", mapOf(Pair("listId", list.id)))
            )

            prefsHelper.updateListTime(response)
        }

        return responseData(response)
    }

    private fun addToList(
        list: RestEntitiesCustomList,
        listObjects: PostListObjects
    ): List<RestEntity>? {
        val listsServiceUrl = firebaseManager.listsServiceUrl ?: return null
        val response = tvtServices.addObjectsToList(
            "$listsServiceUrl/${list.id}/objects",
            listObjects
        ).execute()

        // Adding objects broadcasts the same "listUpdated" event as removing them.
        if (response.isSuccessful) {
            flutterHelper.broadcastMethodCall(
                MethodCall("listUpdated", mapOf(Pair("listId", list.id)))
            )

            prefsHelper.updateListTime(response)
        }

        return responseData(response)
    }

    /**
     * Creates an empty custom list owned by the current user. Returns the new list, or null when
     * the server did not create it.
     */
    fun createList(name: String, isPublic: Boolean): RestEntitiesCustomList? {
        val listsServiceUrl = firebaseManager.listsServiceUrl ?: return null
        val response = tvtServices.createList(
            listsServiceUrl,
            RestEntitiesCustomList().also {
                it.name = name
                it.is_public = isPublic
            }
        ).execute()

        val list: RestEntitiesCustomList? = responseData(response)
        // The "listCreated" broadcast needs the returned list, because it carries the
        // server-assigned id.
        if (response.isSuccessful && list != null) {
            flutterHelper.broadcastMethodCall(
                MethodCall("listCreated", mapOf(Pair("listId", list.id)))
            )

            prefsHelper.updateListTime(response)
        }

        return list
    }

    /**
     * Returns whether the server deleted the list.
     */
    fun deleteList(list: RestEntitiesCustomList): Boolean {
        val listsServiceUrl = firebaseManager.listsServiceUrl ?: return false
        val response = tvtServices.deleteList("$listsServiceUrl/${list.id}").execute()

        if (response.isSuccessful) {
            // "listDeleted" carries the id of the list passed in, because the response is not read
            // for data.
            flutterHelper.broadcastMethodCall(
                MethodCall("listDeleted", mapOf(Pair("listId", list.id)))
            )

            prefsHelper.updateListTime(response)
        }

        return response.isSuccessful
    }

    /**
     * Saves the order of the user's lists; each list carries its id and its 1-based ordering.
     */
    fun reOrderLists(lists: List<RestEntitiesCustomList>): Boolean {
        val listsServiceUrl = firebaseManager.listsServiceUrl ?: return false
        val response = tvtServices.reOrderLists("$listsServiceUrl/ordering", PostCustomLists(lists)).execute()

        // No broadcast is sent for reordering; only the list action time is updated.
        if (response.isSuccessful) {
            prefsHelper.updateListTime(response)
        }

        return response.isSuccessful
    }

    fun deleteVote(subjectId: String, data: PostDataVote): Boolean {
        val votesServiceUrl = firebaseManager.votesServiceUrl ?: return false
        // The vote goes to the base votes URL, with the data body naming what is voted on.
        val response = tvtServices.deleteVote(votesServiceUrl, data).execute()

        return response.isSuccessful
    }

    fun postVote(subjectId: String, data: PostDataVote): Boolean {
        val votesServiceUrl = firebaseManager.votesServiceUrl ?: return false
        // Creating a vote uses the same base URL as deleting one; only the service method differs.
        val response = tvtServices.createVote(votesServiceUrl, data).execute()

        return response.isSuccessful
    }

    fun postComment(entityId: String, data: PostDataComment): DataComment? {
        val commentsServiceUrl = firebaseManager.commentsServiceUrl ?: return null
        // New comments go to a single comment path, and the entity is identified by the body.
        val response = tvtServices.createComment(
            "$commentsServiceUrl/comment",
            data
        ).execute()

        if (response.isSuccessful) {
            prefsHelper.updateMovieCommentTime(response)
        }

        return responseData(response)
    }

    fun postReply(commentId: String, data: PostDataComment): DataComment? {
        val commentsServiceUrl = firebaseManager.commentsServiceUrl ?: return null
        // Replies use the same service method as comments, with the parent comment id in the path.
        val response = tvtServices.createComment(
            "$commentsServiceUrl/$commentId/reply",
            data
        ).execute()

        if (response.isSuccessful) {
            prefsHelper.updateMovieCommentTime(response)
        }

        return responseData(response)
    }

    fun deleteComment(commentId: String): Boolean {
        val commentsServiceUrl = firebaseManager.commentsServiceUrl ?: return false
        val response = tvtServices.deleteComment(
            "$commentsServiceUrl/$commentId"
        ).execute()

        // Both deletions update the movie comment time, which feeds the MOVIE_COMMENT cache key.
        if (response.isSuccessful) {
            prefsHelper.updateMovieCommentTime(response)
        }

        return response.isSuccessful
    }

    fun deleteReply(commentId: String, replyId: String): Boolean {
        val commentsServiceUrl = firebaseManager.commentsServiceUrl ?: return false
        val response = tvtServices.deleteComment(
            "$commentsServiceUrl/$commentId/reply/$replyId"
        ).execute()

        if (response.isSuccessful) {
            prefsHelper.updateMovieCommentTime(response)
        }

        return response.isSuccessful
    }

    fun reportComment(commentId: String, reportType: String, message: String?): Boolean {
        val commentsServiceUrl = firebaseManager.commentsServiceUrl ?: return false
        // reportType is a path segment, and the optional message is wrapped in the body even when
        // null.
        val response = tvtServices.reportComment(
            "$commentsServiceUrl/$commentId/report/$reportType",
            PostDataMessage(message)
        ).execute()

        return response.isSuccessful
    }

    fun likeComment(commentId: String): Boolean {
        val commentsServiceUrl = firebaseManager.commentsServiceUrl ?: return false
        // Liking and unliking use the same URL; only the service method differs.
        val response = tvtServices.likeComment(
            "$commentsServiceUrl/$commentId/like"
        ).execute()

        return response.isSuccessful
    }

    fun unlikeComment(commentId: String): Boolean {
        val commentsServiceUrl = firebaseManager.commentsServiceUrl ?: return false
        val response = tvtServices.unlikeComment(
            "$commentsServiceUrl/$commentId/like"
        ).execute()

        return response.isSuccessful
    }

    fun fetchEntityByUuid(uuid: String): RestEntity? {
        val entitiesServiceUrl = firebaseManager.entitiesServiceUrl ?: return null
        // Looks up an entity by uuid, whatever its type.
        val response = tvtServices.getEntity(
            "$entitiesServiceUrl/uuid/$uuid"
        ).execute()

        return responseData(response)
    }

    fun getEntity(objectType: String, id: Int): RestEntity? {
        val entitiesServiceUrl = firebaseManager.entitiesServiceUrl ?: return null
        // Looks up an entity by type segment and numeric id.
        val response = tvtServices.getEntity(
            "$entitiesServiceUrl/$objectType/$id"
        ).execute()

        return responseData(response)
    }

    fun fetchImage(key: String): ByteArray? {
        val imageFetcherServiceUrl = firebaseManager.imageFetcherServiceUrl ?: return null
        val response = tvtServices.fetchImage(
            "$imageFetcherServiceUrl/raw/$key",
            "image/jpeg;q=0.8"
        ).execute()

        return when {
            response.isSuccessful -> {
                response.body()?.bytes()
            }
            else -> null
        }
    }

    fun setCacheKeyHeader(cacheKey: String) {
        // Sets a header on the shared restClient, used by calls such as getNotifications that take
        // no cache arguments.
        app.restClient.setHeader("TVT_CACHE_KEY", cacheKey)
    }

    fun setMaxCacheHeader(maxCache: Long) {
        // The value is the seconds count from buildMaxCache, sent as text, for example "86400".
        app.restClient.setHeader("TVT_CACHE", "$maxCache")
    }

    fun buildCacheKeys(dependencies: List<CacheDependency>): String {
        // Joins one "name=value" pair per dependency with "&". Each value is the local prefsHelper
        // time, a dash, then the remote firebaseManager time, or 0 when no remote key is loaded.
        // For example, [LIST, SERIES_IMAGE] with local times 5 and 7 and no remote key gives
        // "LIST=5-0&SERIES_IMAGE=7-0", if the names print as their constant names. NOTIFICATION
        // instead joins two local values. Because the when has no else, a new CacheDependency
        // needs its own branch here.
        return dependencies.map { cacheKey ->
            "${cacheKey}=${when (cacheKey) {
                CacheDependency.MOVIE_FOLLOW -> "${prefsHelper.movieFollowLastActionTime}-${firebaseManager.cacheKey?.movie_follow_last_action_time ?: 0L}"
                CacheDependency.MOVIE_WATCH -> "${prefsHelper.movieWatchLastActionTime}-${firebaseManager.cacheKey?.movie_watch_last_action_time ?: 0L}"
                CacheDependency.MOVIE_COMMENT -> "${prefsHelper.movieCommentLastActionTime}-${firebaseManager.cacheKey?.movie_comment_last_action_time ?: 0L}"
                CacheDependency.SERIES_FOLLOW -> "${prefsHelper.seriesFollowLastActionTime}-${firebaseManager.cacheKey?.series_follow_last_action_time ?: 0L}"
                CacheDependency.SERIES_RECOMMENDATION -> "${prefsHelper.seriesRecommendationLastActionTime}-${firebaseManager.cacheKey?.series_recommendation_last_action_time ?: 0L}"
                CacheDependency.SERIES_WATCH -> "${prefsHelper.seriesWatchLastActionTime}-${firebaseManager.cacheKey?.series_watch_last_action_time ?: 0L}"
                CacheDependency.SERIES_COMMENT -> "${prefsHelper.seriesCommentLastActionTime}-${firebaseManager.cacheKey?.series_comment_last_action_time ?: 0L}"
                CacheDependency.SERIES_IMAGE -> "${prefsHelper.seriesImageLastActionTime}-${firebaseManager.cacheKey?.series_image_last_action_time ?: 0L}"
                CacheDependency.LIST -> "${prefsHelper.listLastActionTime}-${firebaseManager.cacheKey?.list_last_action_time ?: 0L}"
                CacheDependency.USER_FOLLOW -> "${prefsHelper.userFollowLastActionTime}-${firebaseManager.cacheKey?.user_follow_last_action_time ?: 0L}"
                CacheDependency.USER_EDIT_PROFILE -> "${prefsHelper.userEditProfileLastActionTime}-${firebaseManager.cacheKey?.user_edit_profile_last_action_time ?: 0L}"
                CacheDependency.LANG_SETTING -> "${prefsHelper.langSettingLastActionTime}-${firebaseManager.cacheKey?.lang_setting_last_action_time ?: 0L}"
                CacheDependency.NOTIFICATION -> "${prefsHelper.notifLastReadDate}-${prefsHelper.notifLastReceiveTime}"
            }}"
        }.joinToString("&")
    }

    // Caching only applies to the signed-in user's own data
    fun buildMaxCache(userId: Int, cacheTimeInMs: Long): Long {
        // Compares against the signed-in id, so a null app.userId never matches and yields 0.
        // Milliseconds become whole seconds by integer division: 3,600,000 gives 3600, 86,400,000
        // gives 86,400, and 604,800,000 gives 604,800.
        return when (userId) {
            app.userId -> cacheTimeInMs / 1000
            else -> 0L
        }
    }
}
