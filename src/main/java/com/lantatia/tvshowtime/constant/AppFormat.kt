/*
 * Holds printf-style patterns for String.format, together with date patterns in SimpleDateFormat
 * letter syntax; for example X_OUT_OF_Y formats 3 and 10 as "3/10", and SEASON pads 4 to "04".
 */
package com.lantatia.tvshowtime.constant

object AppFormat {
    const val X_OUT_OF_Y = "%1\$d/%2\$d"
    const val SEASON = "%02d"
    const val TIMESTAMP = "%1$02d:%2$02d"
    const val RATE = "%1\$1s / %2\$1d"
    const val EPISODE = "%02d"
    const val DATE = "yyyy-MM-dd"
    const val DATE_TIME = "yyyy-MM-dd HH:mm:ss"
    const val DAY = "EEEE"
    const val DAY_IN_WEEK = "EEE"
    const val DAY_IN_WEEK_MONTH = "EEE. d"
    const val AIRTIME = "h:mm a"
    const val AIRTIME_ALT = "HH:mm"
    const val YEAR = "yyyy"
    const val IMAGE_SPAN = "%IMAGE%"
}
