/*
 * A singleton that wraps two generated preference stores. One store holds per-user settings and
 * sync times; the other holds login state, tokens, the saved user and dark-mode flags. Every
 * property reads straight from its store on get and writes through an edit chain ended by apply(),
 * so the object keeps no copy of any value. Last-action times come from three sources: server
 * responses through getTimestamp, the device clock through TZUtils, or a merge with server
 * DataUser that keeps the larger value. Set-valued entries are changed by reading the whole set,
 * copying it, and writing it back.
 */
package com.lantatia.tvshowtime.helper

import android.content.Context
import com.google.gson.Gson
import com.lantatia.tvshowtime.TVShowTimePrefs_
import com.lantatia.tvshowtime.UserPrefs_
import com.lantatia.tvshowtime.model.DataUser
import com.lantatia.tvshowtime.model.RestUser
import com.lantatia.tvshowtime.util.getTimestamp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean
import org.springframework.http.ResponseEntity
import retrofit2.Response

/**
 * Singleton scope means every injection point shares this one instance.
 */
@EBean(scope = EBean.Scope.Singleton)
open class PrefsHelper(context: Context) {

    /**
     * Store for user-scoped keys; clearUserPrefs wipes only this store.
     */
    private val userPrefs = UserPrefs_(context)
    /**
     * Store for login flag, user id, tokens, serialized user and dark-mode settings;
     * clearUserPrefs does not touch it.
     */
    private val tvtPrefs = TVShowTimePrefs_(context)

    /**
     * Injected after construction; because it is lateinit, reading syncDarkModeWithSystem before
     * injection throws UninitializedPropertyAccessException.
     */
    @Bean
    lateinit var darkModeHelper: DarkModeHelper

    var userParameters: String
        get() = userPrefs.user_parameters().get()
        set(value) {
            userPrefs.edit().user_parameters().put(value).apply()
        }

    /**
     * getOr(false) makes a missing key read as false rather than the store's declared default.
     */
    var isFirstSession: Boolean
        get() = userPrefs.is_first_session().getOr(false)
        set(value) {
            userPrefs.edit().is_first_session().put(value).apply()
        }
    /**
     * The last-action times below use plain get(), so an unset key returns whatever default the
     * generated store declares.
     */
    var langSettingLastActionTime: Long
        get() = userPrefs.lang_setting_last_action_time().get()
        set(value) {
            userPrefs.edit().lang_setting_last_action_time().put(value).apply()
        }
    var listLastActionTime: Long
        get() = userPrefs.list_last_action_time().get()
        set(value) {
            userPrefs.edit().list_last_action_time().put(value).apply()
        }

    var userFollowLastActionTime: Long
        get() = userPrefs.user_follow_last_action_time().get()
        set(value) {
            userPrefs.edit().user_follow_last_action_time().put(value).apply()
        }
    var userEditProfileLastActionTime: Long
        get() = userPrefs.user_edit_profile_last_action_time().get()
        set(value) {
            userPrefs.edit().user_edit_profile_last_action_time().put(value).apply()
        }

    var movieFollowLastActionTime: Long
        get() = userPrefs.movie_follow_last_action_time().get()
        set(value) {
            userPrefs.edit().movie_follow_last_action_time().put(value).apply()
        }
    var movieWatchLastActionTime: Long
        get() = userPrefs.movie_watch_last_action_time().get()
        set(value) {
            userPrefs.edit().movie_watch_last_action_time().put(value).apply()
        }
    var movieCommentLastActionTime: Long
        get() = userPrefs.movie_comment_last_action_time().get()
        set(value) {
            userPrefs.edit().movie_comment_last_action_time().put(value).apply()
        }

    var seriesFollowLastActionTime: Long
        get() = userPrefs.series_follow_last_action_time().get()
        set(value) {
            userPrefs.edit().series_follow_last_action_time().put(value).apply()
        }
    var seriesWatchLastActionTime: Long
        get() = userPrefs.series_watch_last_action_time().get()
        set(value) {
            userPrefs.edit().series_watch_last_action_time().put(value).apply()
        }
    var seriesCommentLastActionTime: Long
        get() = userPrefs.series_comment_last_action_time().get()
        set(value) {
            userPrefs.edit().series_comment_last_action_time().put(value).apply()
        }
    var seriesRecommendationLastActionTime: Long
        get() = userPrefs.series_recommendation_last_action_time().get()
        set(value) {
            userPrefs.edit().series_recommendation_last_action_time().put(value).apply()
        }

    var adId: String
        get() = userPrefs.ad_id().get()
        set(value) {
            userPrefs.edit().ad_id().put(value).apply()
        }

    /**
     * Removes every key in userPrefs, including sync times, hidden comments and blocked users;
     * isLogged, the tokens and the dark-mode flags in tvtPrefs survive.
     */
    fun clearUserPrefs() {
        userPrefs.clear()
    }

    var seriesImageLastActionTime: Long
        get() = userPrefs.series_image_last_action_time().get()
        set(value) {
            userPrefs.edit().series_image_last_action_time().put(value).apply()
        }

    var installedApps: String
        get() = userPrefs.installed_apps().get()
        set(value) {
            userPrefs.edit().installed_apps().put(value).apply()
        }

    var appInstallTime: Long
        get() = userPrefs.app_install_time().get()
        set(value) {
            userPrefs.edit().app_install_time().put(value).apply()
        }

    var netflixImportStarted: Boolean
        get() = userPrefs.netflix_import_started().get()
        set(value) {
            userPrefs.edit().netflix_import_started().put(value).apply()
        }

    var netflixImportCompleted: Boolean
        get() = userPrefs.netflix_import_completed().get()
        set(value) {
            userPrefs.edit().netflix_import_completed().put(value).apply()
        }

    var notifLastReceiveTime: Long
        get() = userPrefs.notif_last_receive_time().get()
        set(value) {
            userPrefs.edit().notif_last_receive_time().put(value).apply()
        }

    var accessInstalledApps: Boolean
        get() = userPrefs.access_installed_apps().get()
        set(value) {
            userPrefs.edit().access_installed_apps().put(value).apply()
        }

    var trackInstalledApps: Boolean
        get() = userPrefs.track_installed_apps().get()
        set(value) {
            userPrefs.edit().track_installed_apps().put(value).apply()
        }

    var displayTrackInstalledAppsModal: Boolean
        get() = userPrefs.display_track_installed_apps_modal().get()
        set(value) {
            userPrefs.edit().display_track_installed_apps_modal().put(value).apply()
        }

    var ageGatingCompleted: Boolean
        get() = userPrefs.age_gating_completed().get()
        set(value) {
            userPrefs.edit().age_gating_completed().put(value).apply()
        }

    /**
     * Filled in lazily: the first read of an empty value stores a date one year back and then
     * returns that stored string.
     */
    var notifLastReadDate: String
        get() {
            // The check runs on every read, but only an empty stored string triggers the write, so
            // later reads return the saved value unchanged.
            if (userPrefs.notif_last_read_date().get().isEmpty()) {
                //Not set yet: initialize it to one year before now
                val cal = TZUtils.gmtDate()
                // Moves the same day and time back by one year before it is formatted and saved
                // through updateNotifReadDate.
                cal.year = cal.year - 1
                updateNotifReadDate(cal)
            }
            // Read again from the store, so the value written just above is returned on the first
            // call.
            return userPrefs.notif_last_read_date().get()
        }
        set(value) {
            userPrefs.edit().notif_last_read_date().put(value).apply()
        }

    /**
     * Uses the device clock through TZUtils, not a server response.
     */
    fun updateNotifReceiveTime() {
        notifLastReceiveTime = TZUtils.getTimestamp()
    }

    /**
     * The update methods take either a Spring ResponseEntity or a Retrofit Response, each matching
     * the client that made the call; getTimestamp pulls the time from the response.
     */
    fun updateLangSettingTime(response: ResponseEntity<*>) {
        langSettingLastActionTime = response.getTimestamp()
    }

    fun updateListTime(response: Response<*>) {
        listLastActionTime = response.getTimestamp()
    }

    /**
     * Overload for callers that already hold a timestamp and have no response to read it from.
     */
    fun updateListTime(timestamp: Long) {
        listLastActionTime = timestamp
    }

    fun updateUserEditTime(timestamp: Long) {
        userEditProfileLastActionTime = timestamp
    }

    fun updateUserEditTime(response: ResponseEntity<*>) {
        userEditProfileLastActionTime = response.getTimestamp()
    }

    fun updateUserFollowTime(response: ResponseEntity<*>) {
        userFollowLastActionTime = response.getTimestamp()
    }

    fun updateMovieFollowTime(response: Response<*>) {
        movieFollowLastActionTime = response.getTimestamp()
    }

    fun updateMovieWatchTime(response: Response<*>) {
        movieWatchLastActionTime = response.getTimestamp()
    }

    fun updateMovieCommentTime(response: Response<*>) {
        movieCommentLastActionTime = response.getTimestamp()
    }

    fun updateSeriesFollowTime(response: ResponseEntity<*>) {
        seriesFollowLastActionTime = response.getTimestamp()
    }

    fun updateSeriesWatchTime(response: ResponseEntity<*>) {
        seriesWatchLastActionTime = response.getTimestamp()
    }

    fun updateSeriesCommentTime(response: ResponseEntity<*>) {
        seriesCommentLastActionTime = response.getTimestamp()
    }

    fun updateSeriesRecommendationTime(response: ResponseEntity<*>) {
        seriesRecommendationLastActionTime = response.getTimestamp()
    }

    fun updateSeriesImageTime(response: ResponseEntity<*>) {
        seriesImageLastActionTime = response.getTimestamp()
    }

    /**
     * Device-clock time, like updateNotifReceiveTime.
     */
    fun updateAppInstallTime() {
        appInstallTime = TZUtils.getTimestamp()
    }

    /**
     * A new formatter is built on each call, so no SimpleDateFormat instance is shared between
     * threads; Locale.ENGLISH keeps the output digits the same whatever the device locale.
     */
    fun updateNotifReadDate(date: Date) {
        notifLastReadDate = SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss",
            Locale.ENGLISH
        ).format(date)
    }

    /**
     * Kept in tvtPrefs, not userPrefs, so clearUserPrefs does not reset it.
     */
    var manualDarkMode: Boolean
        get() = tvtPrefs.dark_mode().get()
        set(value) {
            tvtPrefs.edit().dark_mode().put(value).apply()
        }

    var isOnboardingCompleted: Boolean
        get() = userPrefs.has_completed_onboarding().getOr(false)
        set(value) {
            userPrefs.edit().has_completed_onboarding().put(value).apply()
        }

    var hasTrackedSinceOnboarding: Boolean
        get() = userPrefs.has_tracked_since_onboarding().getOr(false)
        set(value) {
            userPrefs.edit().has_tracked_since_onboarding().put(value).apply()
        }

    /**
     * A missing key reads as an empty set, so callers can test membership without a null check.
     */
    var displayedOnboardingTooltips: Set<String>
        get() = userPrefs.displayed_onboarding_tooltips().getOr(setOf())
        set(value) = userPrefs.edit().displayed_onboarding_tooltips().put(value).apply()

    var displayedOnboardingModals: Set<String>
        get() = userPrefs.displayed_onboarding_modals().getOr(setOf())
        set(value) = userPrefs.edit().displayed_onboarding_modals().put(value).apply()

    var hiddenComments: Set<String>
        get() = userPrefs.hidden_comments().getOr(emptySet())
        set(value) = userPrefs.edit().hidden_comments().put(value).apply()

    /**
     * Copies the set into a list, appends, and turns it back into a set; adding a uuid that is
     * already present leaves the stored set as it was.
     */
    fun addHiddenComment(uuid: String) {
        val list = hiddenComments.toMutableList()
        list.add(uuid)
        hiddenComments = list.toSet()
    }


    var blockedUsers: Set<String>
        get() = userPrefs.blocked_users().getOr(emptySet())
        set(value) = userPrefs.edit().blocked_users().put(value).apply()

    /**
     * Ids are stored as decimal strings, so 42 is matched as "42"; removing an id that is not
     * present writes back the same set.
     */
    fun removeBlockedUser(userId: Int) {
        val list = blockedUsers.toMutableList()
        list.remove(userId.toString())
        blockedUsers = list.toSet()
    }

    /**
     * Same string form as removeBlockedUser; toSet folds a repeated id into one entry.
     */
    fun addBlockedUser(userId: Int) {
        val list = blockedUsers.toMutableList()
        list.add(userId.toString())
        blockedUsers = list.toSet()
    }


    /**
     * Kept in tvtPrefs, so it survives clearUserPrefs.
     */
    var isLogged: Boolean
        get() = tvtPrefs.logged().getOr(false)
        set(value) {
            tvtPrefs.edit().logged().put(value).apply()
        }

    /**
     * Writes id, access token, login flag and the whole user as Gson JSON in one edit; the JWT
     * values are written in separate edits after it.
     */
    fun saveUser(user: RestUser, logged: Boolean) {
        val token = user.accessToken
        val jwtToken = user.jwtToken
        val jwtRefreshToken = user.jwtRefreshToken

        tvtPrefs.edit().user_id().put(user.id)
            .access_token().put(token)
            .logged().put(logged)
            .user().put(Gson().toJson(user))
            .apply()
        // A null or empty JWT leaves any token stored earlier in place rather than clearing it,
        // and the same holds for the refresh token below.
        if (!jwtToken.isNullOrEmpty()) {
            tvtPrefs.edit().jwt_token().put(jwtToken).apply()
        }
        if (!jwtRefreshToken.isNullOrEmpty()) {
            tvtPrefs.edit().jwt_refresh_token().put(jwtRefreshToken).apply()
        }
    }

    /**
     * Unlike most flags here, this one defaults to true, so the modal shows until it is turned
     * off.
     */
    var displayDislikedConfirmationModal: Boolean
        get() = userPrefs.dislplay_disliked_confirmation_modal().getOr(true)
        set(value) {
            userPrefs.edit().dislplay_disliked_confirmation_modal().put(value).apply()
        }

    /**
     * Counters default to 0 when unset, so incrementing from a fresh install starts at 1.
     */
    var episodesTrackedCount: Int
        get() = userPrefs.episodes_track_count().getOr(0)
        set(value) {
            userPrefs.edit().episodes_track_count().put(value).apply()
        }

    var episodesTrackedCountSinceLastPrompt: Int
        get() = userPrefs.episodes_track_count_since_last_prompt().getOr(0)
        set(value) {
            userPrefs.edit().episodes_track_count_since_last_prompt().put(value).apply()
        }

    /**
     * Defaults to 0 when unset, so a fresh install reads as having no earlier prompt.
     */
    var lastRatePromptTime: Long
        get() = userPrefs.last_rate_prompt_time().getOr(0)
        set(value) {
            userPrefs.edit().last_rate_prompt_time().put(value).apply()
        }

    var lastRatePromptVersion: Int
        get() = userPrefs.last_rate_prompt_version().getOr(0)
        set(value) {
            userPrefs.edit().last_rate_prompt_version().put(value).apply()
        }

    /**
     * Reads true only when the helper supports system dark mode and the stored flag is true; &&
     * skips the store read when support is missing.
     */
    var syncDarkModeWithSystem: Boolean
        get() = darkModeHelper.supportSystemDarkMode && tvtPrefs.sync_dark_mode_with_system()
            .get()
        set(value) {
            // The setter stores the flag even on unsupported devices, where the getter still
            // reports false.
            tvtPrefs.edit().sync_dark_mode_with_system().put(value).apply()
        }

    /**
     * Each local time becomes the larger of the server value and the local one. For example,
     * server 1500 and local 1200 give 1500, while server 1000 and local 1200 keep 1200. This merge
     * never moves a local time backwards, and each field is saved with its own apply.
     */
    fun syncWithUserData(userData: DataUser) {
        movieFollowLastActionTime =
            Math.max(userData.movie_follow_last_action_time, movieFollowLastActionTime)
        movieWatchLastActionTime =
            Math.max(userData.movie_watch_last_action_time, movieWatchLastActionTime)
        movieCommentLastActionTime =
            Math.max(userData.movie_comment_last_action_time, movieCommentLastActionTime)

        seriesFollowLastActionTime =
            Math.max(userData.series_follow_last_action_time, seriesFollowLastActionTime)
        seriesRecommendationLastActionTime = Math.max(
            userData.series_recommendation_last_action_time,
            seriesRecommendationLastActionTime
        )
        seriesWatchLastActionTime =
            Math.max(userData.series_watch_last_action_time, seriesWatchLastActionTime)
        seriesCommentLastActionTime =
            Math.max(userData.series_comment_last_action_time, seriesCommentLastActionTime)
        seriesImageLastActionTime =
            Math.max(userData.series_image_last_action_time, seriesImageLastActionTime)

        // List, user and language times are merged the same way as the movie and series times
        // above.
        listLastActionTime =
            Math.max(userData.list_last_action_time, listLastActionTime)
        userFollowLastActionTime =
            Math.max(userData.user_follow_last_action_time, userFollowLastActionTime)
        userEditProfileLastActionTime =
            Math.max(userData.user_edit_profile_last_action_time, userEditProfileLastActionTime)
        langSettingLastActionTime =
            Math.max(userData.lang_setting_last_action_time, langSettingLastActionTime)

    }
}
