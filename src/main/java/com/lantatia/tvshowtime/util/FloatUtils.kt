/*
 * Formats a rating as up to one decimal out of five, e.g. 4.0f gives "4 / 5".
 */
package com.lantatia.tvshowtime.util

import java.text.DecimalFormat

fun Float.rateFormat() : String {
    return String.format("%1\$1s / %2\$1d", DecimalFormat("#.#").format(this), 5);
}
