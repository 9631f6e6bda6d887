/*
 * Format patterns for ratings, episode and season numbers, timestamps and dates.
 */
package com.lantatia.tvshowtime;

public final class TVShowTimeFormat {
    /**
     * Built at class load as "%.1f / 10", so 8.46 prints "8.5 / 10". Calling String.format keeps
     * this from being a compile-time constant.
     */
    public static final String RATE_FORMAT = "%.1f / " + String.format("%d", 10);
    public static final String GENERIC_RATE_FORMAT = "%1$.1f / %2$d";
    public static final String EPISODE_FORMAT = "%02d";
    public static final String SEASON_FORMAT = "%02d";
    public static final String TIMESTAMP_FORMAT = "%1$02d:%2$02d";
    public static final String REST_DAY = "yyyy-MM-dd";
    public static final String REST_DATE = "yyyy-MM-dd HH:mm:ss";

    private TVShowTimeFormat() {
    }
}
