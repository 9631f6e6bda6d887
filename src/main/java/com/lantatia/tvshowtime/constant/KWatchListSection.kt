/*
 * Maps an episode's toWatchCategory string to a watch-list section and to a numeric id equal to
 * that section's ordinal.
 */
package com.lantatia.tvshowtime.constant

import com.lantatia.tvshowtime.model.RestEpisode
import java.util.Locale
import kotlin.jvm.JvmStatic

object KWatchListSection {

    enum class TYPE {
        WATCH_HISTORY,
        WATCH_NEXT,
        NOT_WATCHED_FOR_A_WHILE,
        FOR_LATER,
        NOT_STARTED_YET;

        override fun toString(): String {
            return super.toString().lowercase(Locale.ENGLISH)
        }
    }

    /**
     * A null episode gives -1. Otherwise the ids run WATCH_HISTORY 0, WATCH_NEXT 1,
     * NOT_WATCHED_FOR_A_WHILE 2, FOR_LATER 3 and NOT_STARTED_YET 4, so reordering TYPE renumbers
     * them.
     */
    @JvmStatic
    fun categoryToId(restEpisode: RestEpisode?): Long {
        if (restEpisode == null) {
            return -1L
        }
        val type = categoryToSection(restEpisode)
        return type.ordinal.toLong()
    }

    /**
     * Compares against the RestEpisode.CATEGORY toString values. CONTINUE_WATCHING becomes
     * WATCH_NEXT, and any unmatched category, null included, falls through to WATCH_HISTORY, so
     * this never returns null.
     */
    @JvmStatic
    fun categoryToSection(restEpisode: RestEpisode): KWatchListSection.TYPE {
        val category = restEpisode.toWatchCategory
        return when {
            /* Continue watching. */
            category == RestEpisode.CATEGORY.CONTINUE_WATCHING.toString() -> {
                TYPE.WATCH_NEXT
            }
            /* Not watched for a while. */
            category == RestEpisode.CATEGORY.NOT_WATCHED_FOR_A_WHILE.toString() -> {
                TYPE.NOT_WATCHED_FOR_A_WHILE
            }
            /* Not started yet. */
            category == RestEpisode.CATEGORY.NOT_STARTED_YET.toString() -> {
                TYPE.NOT_STARTED_YET
            }
            /* For later. */
            category == RestEpisode.CATEGORY.FOR_LATER.toString() -> {
                TYPE.FOR_LATER
            }
            /* Watch history. */
            else -> {
                TYPE.WATCH_HISTORY
            }
        }
    }
}
