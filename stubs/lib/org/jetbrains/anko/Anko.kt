// Stand-in for Anko (not served by any registry).
// The three helpers the app uses: View.backgroundColor, dimen (dp resource to pixels) and Int.withAlpha.
package org.jetbrains.anko

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View

/** Setting paints the view's background with the color; reading gives that color, or 0. */
var View.backgroundColor: Int
    get() = (background as? ColorDrawable)?.color ?: 0
    set(value) = setBackgroundColor(value)

fun Context.dimen(resource: Int): Int = resources.getDimensionPixelSize(resource)

fun View.dimen(resource: Int): Int = context.dimen(resource)

/** The color with its alpha channel replaced (0-255). */
fun Int.withAlpha(alpha: Int): Int = (this and 0x00FFFFFF) or ((alpha and 0xFF) shl 24)
