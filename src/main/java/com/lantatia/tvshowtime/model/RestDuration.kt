/*
 * Duration model split into months, days, hours, minutes and seconds, with a display string built
 * from the total.
 */
package com.lantatia.tvshowtime.model

import android.content.Context
import com.lantatia.tvshowtime.helper.TZUtils
import org.parceler.Parcel
import java.util.concurrent.TimeUnit

@Parcel
data class RestDuration(
        var seconds: Int = 0,
        var minutes: Int = 0,
        var hours: Int = 0,
        var days: Int = 0,
        var months: Int = 0,
        var total: Int = 0
) {
    /**
     * Splits total seconds using 30-day months, e.g. 90061 gives 0 months, 1 day, 1 hour, 1 minute
     * and 1 second.
     */
    constructor(total: Int) : this() {
        this.months = total / 2592000
        this.days = total % 2592000 / 86400
        this.hours = total % 86400 / 3600
        this.minutes = total % 3600 / 60
        this.seconds = total % 60

        this.total = total
    }

    fun toString(context: Context): String {
        // Only total is used, truncated to whole minutes, so leftover seconds are dropped.
        val timeSpent = TZUtils.computeTimeSpent(TimeUnit.SECONDS.toMinutes(total.toLong()))
        return timeSpent.toString(context)
    }
}
