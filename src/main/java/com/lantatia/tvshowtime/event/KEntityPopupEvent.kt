/*
 * Bundles an entity with a rectangle, a margin and a touch point; all four fields are read-only
 * and compared by value.
 */
package com.lantatia.tvshowtime.event

import android.graphics.Point
import android.graphics.Rect
import com.lantatia.tvshowtime.model.RestEntity

data class KEntityPopupEvent(val entity: RestEntity, val rect: Rect, val margin: Int, val touchPoint: Point)
