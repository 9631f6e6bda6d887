package app.flutter

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.roundToLong

/**
 * Places a date relative to today, by calendar days in the default time zone.
 */
object RelativeDates {

    /**
     * TODAY, YESTERDAY and TOMORROW are those calendar days; SOON is within the coming week (2 to
     * 6 days ahead), LATER further ahead, and PAST before yesterday.
     */
    enum class RelativeDay {
        PAST,
        YESTERDAY,
        TODAY,
        TOMORROW,
        SOON,
        LATER,
    }

    fun relativeDay(date: Date): RelativeDay {
        val days = daysUntil(date)
        return when {
            days < -1 -> RelativeDay.PAST
            days == -1L -> RelativeDay.YESTERDAY
            days == 0L -> RelativeDay.TODAY
            days == 1L -> RelativeDay.TOMORROW
            days < 7 -> RelativeDay.SOON
            else -> RelativeDay.LATER
        }
    }

    /**
     * Calendar days from today to the date's day: 0 today, 1 tomorrow, -1 yesterday.
     */
    fun daysUntil(date: Date): Long {
        val diff = startOfDay(date) - startOfDay(Date())
        // Rounded, so a day made 23 or 25 hours long by a daylight saving change still counts one.
        return (diff.toDouble() / TimeUnit.DAYS.toMillis(1)).roundToLong()
    }

    private fun startOfDay(date: Date): Long {
        return Calendar.getInstance().apply {
            time = date
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
    }
}
