/*
 * Clears an ImageView by unhooking its background drawable's callback and removing its background
 * and image.
 */
package com.lantatia.tvshowtime.util

import android.widget.ImageView

fun ImageView.clear() {
    background?.apply {
        callback = null
    }

    setBackgroundResource(0)
    setImageResource(0)
}
