package com.lantatia.tvshowtime.adapter

import com.lantatia.tvshowtime.view.KBaseItemView

import org.androidannotations.annotations.EBean

@EBean
abstract class KMainAdapter<T, V: KBaseItemView<T>> : KBaseAdapter<T, V>() {
    // Data is reset when both the app pause and the last load are older than 30 minutes
    override var isLoaded: Boolean
        get() {
            val currentTime = System.currentTimeMillis()
            val lastPause = app.lastPaused()
            // 1800000 ms is 30 minutes. A zero timestamp means never paused or never loaded, and
            // skips the reset.
            if (lastPause > 0L && (currentTime - lastPause) > 1800000L && lastLoaded > 0L && (currentTime - lastLoaded) > 1800000L) {
                reset()
                return false
            }
            return super.isLoaded
        }
        set(value) {
            super.isLoaded = value
        }
}
