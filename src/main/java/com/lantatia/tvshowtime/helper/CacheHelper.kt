/*
 * Warms caches for the logged-in user's movies, favourites, followed shows and followed users, and
 * preloads rating and emotion icons. CacheHelper is an AndroidAnnotations singleton whose injected
 * app, msUtils and followUtil supply the session, the requests and the stores for follow data.
 * Fetch methods run on background threads, print and swallow any exception, and pass results to
 * followUtil or to the UI-thread preload methods, which hand icon URLs to Glide.
 * refreshUserEntities and refreshAssets are the entry points, and both return at once when no user
 * is logged in.
 */
package com.lantatia.tvshowtime.helper

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.TVShowTimeApplication
import com.lantatia.tvshowtime.constant.KEntity
import com.lantatia.tvshowtime.model.DataEmotions
import com.lantatia.tvshowtime.model.DataRatings
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.CacheDependency
import com.lantatia.tvshowtime.util.KMicroServicesUtils

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

import org.androidannotations.annotations.App
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.UiThread
import org.springframework.http.HttpStatus

/**
 * Singleton scope means every injection point shares this one instance.
 */
@EBean(scope = EBean.Scope.Singleton)
open class CacheHelper {
    @App
    open lateinit var app: TVShowTimeApplication
    @Bean
    open lateinit var trackingHelper: TrackingHelper
    @Bean
    open lateinit var msUtils: KMicroServicesUtils
    @Bean
    open lateinit var followUtil: FollowUtil

    @Background
    open fun refreshUserEntities() {
        // Every fetch below sends app.userId, so nothing is requested without a logged-in session.
        if (!app.isLogged) return
        cacheUserMovies()
        cacheUserFavoriteMovies()
        cacheUserShows()
        cacheUserFavoriteShows()
        cacheFollowedUsers()
    }

    @Background
    open fun cacheUserFavoriteMovies() {
        try {
            // The returned list is not used here, and a thrown exception is only printed.
            msUtils.getSingleCustomList(app.userId, "favorite-movies", false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Background
    open fun cacheUserFavoriteShows() {
        try {
            msUtils.getSingleCustomList(app.userId, "favorite-series", false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Background
    open fun cacheUserMovies() {
        try {
            msUtils.loadAllUserMovies(app.userId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Background
    open fun cacheUserShows() {
        try {
            // Cache for one day (in milliseconds)
            val maxCacheHeaders = msUtils.buildMaxCache(app.userId, 86400000L)
            // Both cache headers are set on msUtils before getUser runs, so they are in place when
            // the request is issued.
            msUtils.setMaxCacheHeader(maxCacheHeaders)
            val fields = RestNewUser.buildFieldsForShowsCache()
            val cacheKeys = msUtils.buildCacheKeys(listOf(CacheDependency.SERIES_FOLLOW, CacheDependency.SERIES_IMAGE, CacheDependency.LANG_SETTING))
            msUtils.setCacheKeyHeader(cacheKeys)
            val user = app.restClient.getUser(app.userId, fields)
            // Only a 200 response reaches followUtil; any other status leaves the stored followed
            // shows untouched.
            if (user.statusCode == HttpStatus.OK) {
                followUtil.updateFollowedShows(user.body.shows)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Background
    open fun cacheFollowedUsers() {
        try {
            // Cache for one day (in milliseconds)
            val maxCacheHeaders = msUtils.buildMaxCache(app.userId, 86400000L)
            msUtils.setMaxCacheHeader(maxCacheHeaders)
            val cacheKeys = msUtils.buildCacheKeys(listOf(CacheDependency.USER_FOLLOW))
            msUtils.setCacheKeyHeader(cacheKeys)
            val users = app.restClient.getFollowedUsers(app.userId)
            // A null result skips the update rather than clearing the followed users.
            if (users != null) {
                followUtil.updateFollowedUsers(users)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Background
    open fun preLoadMovieRatingsAndAssets() {
        try {
            // Movie ratings use the same scale name as episodes; a null response means no icons
            // are preloaded.
            val ratingsData = msUtils.getRatings("stars_wording_scalev2", entityType = KEntity.TYPE.MOVIE.toString())
            if (ratingsData != null) {
                preLoadRatingsData(ratingsData)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @Background
    open fun preLoadEpisodeRatingsAndAssets() {
        try {
            val ratingsData = msUtils.getRatings("stars_wording_scalev2", true, KEntity.TYPE.EPISODE.toString())
            if (ratingsData != null) {
                preLoadRatingsData(ratingsData)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @Background
    open fun preLoadEmotionsAssets() {
        try {
            val emotionsData = msUtils.getEmotions()
            if (emotionsData != null) {
                preLoadEmotionsData(emotionsData)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Annotated for the UI thread, so background fetchers can call it directly with their result.
     */
    @UiThread
    open fun preLoadEmotionsData(emotionsData: DataEmotions) {
        emotionsData.emotions.forEach { emotion ->
            GlideApp.with(app).load(emotion.icon).diskCacheStrategy(DiskCacheStrategy.DATA).preload()
            GlideApp.with(app).load(emotion.icon_selected).diskCacheStrategy(DiskCacheStrategy.DATA).preload()
        }
    }

    @UiThread
    open fun preLoadRatingsData(ratingsData: DataRatings) {
        // Each rating gets the same two-icon preload as an emotion.
        ratingsData.ratings.forEach { rating ->
            GlideApp.with(app).load(rating.icon).diskCacheStrategy(DiskCacheStrategy.DATA).preload()
            GlideApp.with(app).load(rating.icon_selected).diskCacheStrategy(DiskCacheStrategy.DATA).preload()
        }
    }

    open suspend fun preLoadAssets() {
        // supervisorScope keeps one failing child from cancelling the others; an await rethrows
        // that child's exception into the catch, which then skips the awaits after it, while the
        // scope still waits for every child before returning.
        supervisorScope {
            try {
                val emotionsAsync = async { preLoadEmotionsAssets() }
                val episodeRatingsAsync = async { preLoadEpisodeRatingsAndAssets() }
                val movieRatingsAsync = async { preLoadMovieRatingsAndAssets() }
                emotionsAsync.await()
                episodeRatingsAsync.await()
                movieRatingsAsync.await()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @Background
    open fun refreshAssets() {
        if (!app.isLogged) return
        // preLoadAssets suspends, so it is started from GlobalScope, which ties the work to no
        // screen or lifecycle.
        GlobalScope.launch {
            preLoadAssets()
        }
    }
}
