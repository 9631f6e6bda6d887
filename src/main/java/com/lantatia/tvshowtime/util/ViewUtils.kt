/*
 * Returns a view's id entry name, or null for NO_ID, and sets debounced click listeners, where a
 * null callback clears the listener.
 */
package com.lantatia.tvshowtime.util

import android.view.View

fun View.getStringId() = if (id == View.NO_ID) null else resources.getResourceEntryName(id)

fun View.setOnClick(intervalMillis: Long = 500L, onClick: ((View) -> Unit)?) {
    if (onClick == null)
        setOnClickListener(null)
    else {
        setOnClickListener(DebouncingOnClickListener(intervalMillis, onClick))
    }
}
