/*
 * Turns the months, days, hours and minutes inherited from TimeSpent into text. The three Context
 * methods use string resources and lowercase their result, while the no-argument toString gives
 * fixed English. The Context methods differ in what they show: all three large units, only the
 * largest unit, or each nonzero unit from months to hours joined by commas and the And word.
 */
package com.lantatia.tvshowtime.helper;

import android.content.Context;

import com.lantatia.tvshowtime.R;

public class TZTimeUnit extends TimeSpent {

    /**
     * Always shows months, days and hours with their plural words, zeros included, so months 0,
     * days 2, hours 1 still reads as 0 Months 2 Days 1 Hours before lowercasing.
     */
    public String toDumbString(Context context) {
        String rough = "";
        rough += String.format("%d %s", months, context.getString(R.string.Months));
        rough += String.format(" %d %s", days, context.getString(R.string.Days));
        rough += String.format(" %d %s", hours, context.getString(R.string.Hours));
        return rough.toLowerCase();
    }

    public String toRoughString(Context context) {
        // Only the largest nonzero unit is written, checked from months down to minutes: months 0,
        // days 3, hours 5 gives 3 Days. A value of exactly 1 takes the singular word, and if all
        // four units are zero or less the result is empty.
        String rough = "";
        if (months > 0) {
            rough += String.format("%d ", months);
            if (months < 2) {
                rough += context.getString(R.string.Month);
            } else {
                rough += context.getString(R.string.Months);
            }
        } else if (days > 0) {
            rough += String.format("%d ", days);
            if (days < 2) {
                rough += context.getString(R.string.Day);
            } else {
                rough += context.getString(R.string.Days);
            }
        } else if (hours > 0) {
            rough += String.format("%d ", hours);
            if (hours < 2) {
                rough += context.getString(R.string.Hour);
            } else {
                rough += context.getString(R.string.Hours);
            }
        } else if (minutes > 0) {
            rough += String.format("%d ", minutes);
            if (minutes < 2) {
                rough += context.getString(R.string.Minute);
            } else {
                rough += context.getString(R.string.Minutes);
            }
        }
        return rough.toLowerCase();
    }

    /**
     * Minutes are never written here.
     */
    public String toString(Context context, boolean addWord) {
        String rough = "";
        if (months > 0) {
            rough += String.format("%d ", months);
            if (months < 2) {
                rough += context.getString(R.string.Month);
            } else {
                rough += context.getString(R.string.Months);
            }
        }
        if (days > 0) {
            // Between months and days the And word is used only when no hours follow, otherwise a
            // comma: months 2, days 3, hours 4 gives 2 Months, 3 Days And 4 Hours.
            if (months != 0) {
                if (hours == 0) {
                    rough += String.format(" %s ", context.getString(R.string.And));
                } else {
                    rough += ", ";
                }
            }

            rough += String.format("%d ", days);
            if (days < 2) {
                rough += context.getString(R.string.Day);
            } else {
                rough += context.getString(R.string.Days);
            }
        }
        if (hours > 0) {
            if (days != 0 || months != 0) {
                rough += String.format(" %s ", context.getString(R.string.And));
            }
            rough += String.format("%d ", hours);
            if (hours < 2) {
                rough += context.getString(R.string.Hour);
            } else {
                rough += context.getString(R.string.Hours);
            }
        }
        // The SpentWatchingSeries line goes on a new line only when some unit was written, so an
        // all-zero time gives an empty string.
        if (addWord && !"".equals(rough)) {
            rough += String.format("\n%s", context.getString(R.string.SpentWatchingSeries));
        }
        return rough.toLowerCase();
    }

    public String toString(Context context) {
        return toString(context, true);
    }

    @Override
    public String toString() {
        return String.format("%d months %d days %d hours %d minutes", months, days, hours,
                minutes);
    }
}
