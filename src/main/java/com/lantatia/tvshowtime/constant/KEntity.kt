/*
 * Names entity kinds in two forms: as enum TYPE, whose toString gives the lowercase constant name,
 * and as string constants holding those same lowercase names. For example,
 * TYPE.RELEASE_DATE.toString() equals RELEASE_DATE_TYPE, "release_date".
 */
package com.lantatia.tvshowtime.constant

import java.util.Locale

object KEntity {

    enum class TYPE {
        SERIES,
        MOVIE,
        EPISODE,
        USER,
        TRAILER,
        CHARACTER,
        LIST,
        FOLLOW,
        WATCH,
        COUNT,
        COMMENT,
        REPLY,
        LIKE,
        RELEASE_DATE,
        SCREENCAPS;

        /**
         * Locale.ENGLISH keeps the lowercasing fixed on devices with other locales; under Turkish
         * rules "SERIES" would lowercase with a dotless ı.
         */
        override fun toString(): String {
            return super.toString().lowercase(Locale.ENGLISH)
        }
    }

    const val TYPE_PROPERTY = "type"
    const val SERIES_TYPE = "series"
    const val MOVIE_TYPE = "movie"
    const val EPISODE_TYPE = "episode"
    const val USER_TYPE = "user"
    const val TRAILER_TYPE = "trailer"
    const val CHARACTER_TYPE = "character"
    const val LIST_TYPE = "list"
    const val FOLLOW_TYPE = "follow"
    const val WATCH_TYPE = "watch"
    const val COUNT_TYPE = "count"
    const val COMMENT_TYPE = "comment"
    const val REPLY_TYPE = "reply"
    const val LIKE_TYPE = "like"
    const val RELEASE_DATE_TYPE = "release_date"
    const val SCREENCAPS_TYPE = "screencaps"
}
