/*
 * Maps a movie's category string to a watch-list section and to a numeric id equal to that
 * section's ordinal.
 */
package com.lantatia.tvshowtime.constant

import com.lantatia.tvshowtime.model.RestMovie
import java.util.Locale
import kotlin.jvm.JvmStatic

object KMoviesWatchListSection {

    enum class TYPE {
        WATCH_LIST,
        UPCOMING;

        override fun toString(): String {
            return super.toString().lowercase(Locale.ENGLISH)
        }
    }

    /**
     * Returns -1 for a null movie or an unmatched category. Otherwise WATCH_LIST gives 0 and
     * UPCOMING gives 1, so reordering TYPE changes the ids.
     */
    @JvmStatic
    fun categoryToId(movie: RestMovie?): Long {
        if (movie == null) {
            return -1L
        }
        val section = categoryToSection(movie)
        return section?.ordinal?.toLong() ?: -1
    }

    /**
     * Compares movie.category with the RestMovie.CATEGORY toString values; any other value, null
     * included, gives null.
     */
    @JvmStatic
    fun categoryToSection(movie: RestMovie): KMoviesWatchListSection.TYPE? {
        val category = movie.category
        return when {
            /* Watch List. */
            category == RestMovie.CATEGORY.WATCH_LIST.toString() -> TYPE.WATCH_LIST
            /* Upcoming. */
            category == RestMovie.CATEGORY.UPCOMING.toString() -> TYPE.UPCOMING
            else -> null
        }
    }
}
