/*
 * Lists cache dependencies whose string form is the lowercased name plus "_last_action_key", so
 * SERIES_WATCH gives "series_watch_last_action_key".
 */
package com.lantatia.tvshowtime.util

import java.util.Locale

enum class CacheDependency {
    MOVIE_FOLLOW, MOVIE_WATCH, MOVIE_COMMENT, SERIES_FOLLOW, SERIES_RECOMMENDATION, SERIES_WATCH, SERIES_COMMENT, SERIES_IMAGE, LIST, USER_FOLLOW, USER_EDIT_PROFILE, LANG_SETTING, NOTIFICATION;

    override fun toString(): String {
        // Locale.ENGLISH keeps the lowercasing the same whatever the device locale.
        return super.toString().lowercase(Locale.ENGLISH) + "_last_action_key"
    }
}
