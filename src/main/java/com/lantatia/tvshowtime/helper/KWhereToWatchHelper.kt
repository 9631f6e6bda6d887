/*
 * Fetches episode sources and vote counts from a separate web service and records or removes the
 * user's choice of source for an episode. Every public method first resolves a base URL and an API
 * key from the Firebase-provided service settings for whichever API environment the application
 * reports. It then builds an endpoint path, runs the request and unwraps the response. If the
 * settings are missing, no environment matches or the request is unsuccessful, it returns null or
 * false instead of throwing. Nothing here catches an exception from execute(), so any it throws
 * reaches the caller.
 */
package com.lantatia.tvshowtime.helper

import com.lantatia.tvshowtime.TVShowTimeApplication
import com.lantatia.tvshowtime.firebase.KFirebaseManager
import com.lantatia.tvshowtime.model.DataTrackWhereToWatchSourceBody
import com.lantatia.tvshowtime.model.DataTrackWhereToWatchSourceNetwork
import com.lantatia.tvshowtime.model.DataWhereDidYouWatchVotes
import com.lantatia.tvshowtime.model.DataWhereToWatchSource
import com.lantatia.tvshowtime.rest.tvtServices
import org.androidannotations.annotations.App
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean

@EBean(scope = EBean.Scope.Singleton)
open class KWhereToWatchHelper {
    @App
    lateinit var app: TVShowTimeApplication

    @Bean
    lateinit var firebaseManager: KFirebaseManager

    /**
     * Returns the source list for one season, or null if the base URL or key can't be resolved,
     * the response is unsuccessful, or the body or its data is absent; for example showId 42 and
     * season 3 call the base URL plus "/sources/show/42/season/3/android".
     */
    fun loadWhereToWatchSources(showId: Int, seasonNumber: Int): List<DataWhereToWatchSource>? {
        getWtwUrl()?.let { wtwUrl ->
            getXApiKey()?.let { xApiKey ->
                val url = wtwUrl + "/sources/show/${showId}/season/${seasonNumber}/android"

                // Only the success flag is checked here; an unsuccessful status is reported to the
                // caller as null, the same as missing configuration.
                val response = tvtServices.getWhereToWatch(url, xApiKey).execute()
                if (response.isSuccessful) {
                    return response.body()?.data?.sources
                }
            }
        }
        return null
    }

    /**
     * Same resolution and null rules as loadWhereToWatchSources, but keyed by episode id rather
     * than season, with no platform suffix on the path.
     */
    fun loadWhereToWatchVotes(showId: Int, episodeId: Int): DataWhereDidYouWatchVotes? {
        getWtwUrl()?.let { wtwUrl ->
            getXApiKey()?.let { xApiKey ->
                val url = wtwUrl + "/votes/show/${showId}/episode/${episodeId}"

                val response = tvtServices.getWhereToWatchVotes(url, xApiKey).execute()
                if (response.isSuccessful) {
                    return response.body()?.data
                }
            }
        }
        return null
    }

    /**
     * Returns true only when the request succeeds; missing configuration and an unsuccessful
     * response both give false, so the caller can't tell them apart. The body copies six
     * identifying fields of the chosen source, along with the episode, show and season, in the
     * order the constructor expects.
     */
    fun setWatchedOnSource(showId: Int, episodeId: Int, seasonNumber: Int, source: DataWhereToWatchSource): Boolean {
        getWtwUrl()?.let { wtwUrl ->
            getXApiKey()?.let { xApiKey ->
                val url = wtwUrl + "/selections/track"
                val trackWhereToWatchSourceBody = DataTrackWhereToWatchSourceBody(
                        episodeId,
                        showId,
                        seasonNumber,
                        network_platform = DataTrackWhereToWatchSourceNetwork(
                            source.network_id,
                            source.name_slug,
                            source.external_id,
                            source.platform,
                            source.platform_type,
                            source.language
                        )
                )
                val response = tvtServices.setWatchedOnSource(url, xApiKey, trackWhereToWatchSourceBody).execute()
                if (response.isSuccessful) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Mirrors setWatchedOnSource with the same URL and body; only the service call differs, so
     * both methods must stay in step if the body shape changes.
     */
    fun unsetWatchedOnSource(showId: Int, episodeId: Int, seasonNumber: Int, source: DataWhereToWatchSource): Boolean {
        getWtwUrl()?.let { wtwUrl ->
            getXApiKey()?.let { xApiKey ->
                val url = wtwUrl + "/selections/track"
                val trackWhereToWatchSourceBody = DataTrackWhereToWatchSourceBody(
                    episodeId,
                    showId,
                    seasonNumber,
                    network_platform = DataTrackWhereToWatchSourceNetwork(
                        source.network_id,
                        source.name_slug,
                        source.external_id,
                        source.platform,
                        source.platform_type,
                        source.language
                    )
                )
                val response = tvtServices.unsetWatchedOnSource(url, xApiKey, trackWhereToWatchSourceBody).execute()
                if (response.isSuccessful) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Checks staging, then preprod, then prod, so if several environment flags were true, staging
     * would win; when none is true it returns null even though the settings exist.
     */
    private fun getWtwUrl(): String? {
        firebaseManager.services?.tvtime?.let { tvtimeValue ->
            var wtwUrl: String? = null
            if (app.isStagingApi()) {
                wtwUrl = tvtimeValue.wtw.staging
            } else if (app.isPreprodApi()) {
                wtwUrl = tvtimeValue.wtw.preprod
            } else if (app.isProdApi()) {
                wtwUrl = tvtimeValue.wtw.prod
            }
            return wtwUrl
        }
        return null
    }

    /**
     * Uses the same environment order as getWtwUrl, so the key always comes from the same
     * environment as the URL it is sent to.
     */
    private fun getXApiKey(): String? {
        firebaseManager.services?.tvtime?.let { tvtimeValue ->
            var xApiKey: String? = null
            if (app.isStagingApi()) {
                xApiKey = tvtimeValue.api_keys.staging
            } else if (app.isPreprodApi()) {
                xApiKey = tvtimeValue.api_keys.preprod
            } else if (app.isProdApi()) {
                xApiKey = tvtimeValue.api_keys.prod
            }
            return xApiKey
        }
        return null
    }
}
