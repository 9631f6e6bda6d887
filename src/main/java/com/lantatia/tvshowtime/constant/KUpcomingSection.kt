/*
 * Sorts episodes into upcoming sections by how far their air date lies from TZUtils.today(), as a
 * fractional day count: the air date's milliseconds minus today's, divided by 86,400,000.
 * dateToSection turns that count into a TYPE, and dateToId turns it into a Long using the same day
 * thresholds. An episode whose toWatchCategory is FOR_LATER skips the date test in both.
 */
package com.lantatia.tvshowtime.constant

import com.lantatia.tvshowtime.helper.TZUtils
import com.lantatia.tvshowtime.model.RestEpisode
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic

object KUpcomingSection {

    enum class TYPE {
        BEFORE,
        YESTERDAY,
        TODAY,
        TOMORROW,
        SOON,
        LATER,
        FOR_LATER;

        override fun toString(): String {
            return super.toString().lowercase(Locale.ENGLISH)
        }
    }

    /**
     * A null episode gives 0, FOR_LATER gives -2147483648 and a missing air date gives -1. Below 2
     * days the id is the air date's own milliseconds. From 2 to under 6 days it is airDate.day,
     * the weekday 0 to 6. At 6 days or more it is 2147483647. For example, an air date 36 hours
     * ahead gives days 1.5 and returns its milliseconds.
     */
    @JvmStatic
    fun dateToId(restEpisode: RestEpisode?): Long {
        if (restEpisode == null) {
            return 0L
        }
        if (restEpisode.toWatchCategory == RestEpisode.CATEGORY.FOR_LATER.toString()) {
            /* Add to FOR_LATER. */
            return -Integer.MAX_VALUE.toLong() - 1L
        }
        val airDate = restEpisode.airDate ?: return -1L
        val today = TZUtils.today().time
        val days = (airDate.time - today.time).toDouble() / TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS)
        return when {
        // NOW.
            days >= 0 && days < 1 -> {
                airDate.time
            }
        // YESTERDAY.
            days >= -1 && days < 0 -> {
                airDate.time
            }
        // BEFORE.
            days < -1 -> {
                airDate.time
            }
        // TOMORROW.
            days >= 1 && days < 2 -> {
                airDate.time
            }
        // SOON 1.
            days >= 2 && days < 6 -> {
                airDate.day.toLong()
            }
        // LATER.
            else -> {
                /* Add to LATER. */
                return Integer.MAX_VALUE.toLong()
            }
        }
    }

    @JvmStatic
    fun dateToSection(date: Date, restEpisode: RestEpisode): TYPE {
        if (restEpisode.toWatchCategory == RestEpisode.CATEGORY.FOR_LATER.toString()) {
            /* Add to FOR_LATER. */
            return TYPE.FOR_LATER
        }
        return dateToSection(date)
    }

    /**
     * Thresholds: [0,1) is TODAY, [-1,0) is YESTERDAY, below -1 is BEFORE, [1,2) is TOMORROW,
     * [2,6) is SOON, and anything else is LATER. Exactly -1.0 is YESTERDAY and exactly 6.0 is
     * LATER.
     */
    @JvmStatic
    fun dateToSection(date: Date): TYPE {
        val today = TZUtils.today().time
        val days = (date.time - today.time).toDouble() / TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS)

        return when {
        // NOW.
            days >= 0 && days < 1 -> {
                TYPE.TODAY
            }
        // YESTERDAY.
            days >= -1 && days < 0 -> {
                TYPE.YESTERDAY
            }
        // BEFORE.
            days < -1 -> {
                TYPE.BEFORE
            }
        // TOMORROW.
            days in 1.0..<2.0 -> {
                TYPE.TOMORROW
            }
        // SOON 1.
            days in 2.0..<6.0 -> {
                TYPE.SOON
            }
        // LATER.
            else -> {
                TYPE.LATER
            }
        }
    }
}
