/*
 * Groups twelve Long values, each named with a last_action_time suffix, into one immutable value
 * object.
 */
package com.lantatia.tvshowtime.firebase

/**
 * Every field defaults to 0, so a call that passes only some values leaves the rest at 0, and a
 * call with no arguments gives all zeros; data class equality and copy cover all twelve fields.
 */
data class KFirebaseRemoteConfigCacheKeyValue(
        val movie_follow_last_action_time : Long = 0,
        val movie_watch_last_action_time : Long = 0,
        val movie_comment_last_action_time : Long = 0,
        val series_comment_last_action_time : Long = 0,
        val series_follow_last_action_time : Long = 0,
        val series_recommendation_last_action_time : Long = 0,
        val series_image_last_action_time : Long = 0,
        val series_watch_last_action_time : Long = 0,
        val list_last_action_time : Long = 0,
        val user_follow_last_action_time : Long = 0,
        val user_edit_profile_last_action_time : Long = 0,
        val lang_setting_last_action_time : Long = 0
)
