/*
 * Groups a show with a Rect, an integer margin and a touch Point; copy() reuses the same mutable
 * Rect and Point.
 */
package com.lantatia.tvshowtime.event

import android.graphics.Point
import android.graphics.Rect
import com.lantatia.tvshowtime.model.RestNewTvShow

data class KShowPopupEvent(
        val newShow: RestNewTvShow,
        val rect: Rect,
        val margin: Int,
        val touchPoint: Point)
