/*
 * Declares persistent per-user settings and counters through AndroidAnnotations' @SharedPref,
 * which generates a SharedPreferences-backed accessor class from this interface. Each method names
 * one stored value, and its annotation supplies the value returned when nothing has been written
 * yet. The values cover onboarding and first-session state, modal visibility switches, rate-prompt
 * bookkeeping, and timestamps of the user's last actions. They also hold string sets of blocked
 * users, hidden comments and already shown onboarding modals and tooltips. Reads and writes go
 * through the generated class, not through this interface directly.
 */
package com.lantatia.tvshowtime

import org.androidannotations.annotations.sharedpreferences.DefaultBoolean
import org.androidannotations.annotations.sharedpreferences.DefaultInt
import org.androidannotations.annotations.sharedpreferences.DefaultLong
import org.androidannotations.annotations.sharedpreferences.DefaultString
import org.androidannotations.annotations.sharedpreferences.DefaultStringSet
import org.androidannotations.annotations.sharedpreferences.SharedPref

/**
 * The method names act as the preference keys, so renaming one, including odd spellings like
 * dislplay_disliked_confirmation_modal, stops it from reading values saved under the old name.
 */
@SharedPref
interface UserPrefs {
    @DefaultBoolean(false)
    fun has_completed_onboarding(): Boolean

    @DefaultBoolean(false)
    fun is_first_session(): Boolean

    /**
     * Defaults to true, so the confirmation modal shows until this is explicitly set to false.
     */
    @DefaultBoolean(true)
    fun dislplay_disliked_confirmation_modal(): Boolean

    @DefaultBoolean(false)
    fun track_installed_apps(): Boolean

    @DefaultBoolean(true)
    fun display_track_installed_apps_modal(): Boolean

    @DefaultBoolean(true)
    fun access_installed_apps(): Boolean

    @DefaultBoolean(false)
    fun has_tracked_since_onboarding(): Boolean

    /**
     * Stays 0 until a rate prompt time is stored, so callers cannot tell a prompt shown at time 0
     * from no prompt at all.
     */
    @DefaultLong(0)
    fun last_rate_prompt_time(): Long

    @DefaultInt(0)
    fun last_rate_prompt_version(): Int

    @DefaultInt(0)
    fun episodes_track_count(): Int

    /**
     * Counts tracked episodes separately from episodes_track_count so it can be compared against a
     * threshold after each prompt.
     */
    @DefaultInt(0)
    fun episodes_track_count_since_last_prompt(): Int

    @DefaultString("")
    fun installed_apps(): String

    @DefaultLong(0)
    fun app_install_time(): Long

    @DefaultString("")
    fun notif_last_read_date(): String

    @DefaultLong(0)
    fun notif_last_receive_time(): Long

    @DefaultBoolean(false)
    fun age_gating_completed(): Boolean

    @DefaultBoolean(false)
    fun netflix_import_completed(): Boolean

    @DefaultBoolean(false)
    fun netflix_import_started(): Boolean

    /**
     * These last-action timestamps default to 0 until the matching action is first recorded.
     */
    @DefaultLong(0)
    fun user_follow_last_action_time(): Long

    @DefaultLong(0)
    fun user_edit_profile_last_action_time(): Long

    @DefaultLong(0)
    fun lang_setting_last_action_time(): Long

    @DefaultLong(0)
    fun list_last_action_time(): Long

    @DefaultLong(0)
    fun movie_watch_last_action_time(): Long

    @DefaultLong(0)
    fun movie_follow_last_action_time(): Long

    @DefaultLong(0)
    fun movie_comment_last_action_time(): Long

    @DefaultLong(0)
    fun series_watch_last_action_time(): Long

    @DefaultLong(0)
    fun series_follow_last_action_time(): Long

    @DefaultLong(0)
    fun series_comment_last_action_time(): Long

    @DefaultLong(0)
    fun series_image_last_action_time(): Long

    @DefaultLong(0)
    fun series_recommendation_last_action_time(): Long

    @DefaultStringSet
    fun blocked_users(): Set<String>

    @DefaultStringSet
    fun hidden_comments(): Set<String>

    @DefaultString("")
    fun user_parameters(): String

    @DefaultString("")
    fun ad_id(): String

    @DefaultStringSet
    fun displayed_onboarding_modals(): Set<String>

    @DefaultStringSet
    fun displayed_onboarding_tooltips(): Set<String>
}
