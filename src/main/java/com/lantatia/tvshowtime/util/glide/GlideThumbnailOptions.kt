/*
 * Builds a reusable Glide request that loads the bundled no-show placeholder drawable,
 * center-cropped, tied to a view's lifecycle.
 */
package com.lantatia.tvshowtime.util.glide

import android.graphics.drawable.Drawable
import android.view.View

import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.GlideRequest
import com.lantatia.tvshowtime.R

/**
 * Glide option for thumbnail usage
 */
object GlideThumbnailOptions {
    /**
     * Returns an unstarted request, so callers still pick the target.
     */
    fun fanart(view: View): GlideRequest<Drawable> {
        return GlideApp.with(view).load(R.drawable.ic_no_show_image).centerCrop()
    }

}
