/*
 * Adjusts a Material Snackbar by reaching into its view tree, where the root view holds a
 * SnackbarContentLayout with the message text and the action button. setActionImage and
 * setBackground leave the content layout untouched when that layout is not the first child.
 */
package com.lantatia.tvshowtime.util

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.helper.TZUtils

/**
 * Replaces the action button with an image at the end of the row. The image has no click handler
 * of its own.
 */
fun Snackbar.setActionImage(@DrawableRes resId: Int, rotateWhenRtl: Boolean = false) {
    (view as? ViewGroup)?.let {
        if (it.childCount > 0 && it.getChildAt(0) is SnackbarContentLayout) {
            val contentLayout = it.getChildAt(0) as SnackbarContentLayout
            contentLayout.findViewById<Button>(R.id.snackbar_action)?.let { btn ->
                contentLayout.removeView(btn)

                val iv = AppCompatImageView(context)
                iv.setImageResource(resId)
                // With rotateWhenRtl set and a right-to-left layout, the image is turned 180
                // degrees; otherwise it keeps its normal orientation.
                iv.rotation = if (rotateWhenRtl && TZUtils.isRTL()) 180f else 0f
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                iv.layoutParams = params
                contentLayout.addView(iv)
            }
        }
    }
}

/**
 * Besides setting the color, this auto-sizes the message uniformly and limits it to one line that
 * ends in an ellipsis.
 */
fun Snackbar.setSnackbarTextColor(@ColorRes colorId: Int) {
    val tv = view.findViewById<AppCompatTextView>(R.id.snackbar_text)
    tv.setTextColor(context.resources.getColor(colorId))
    TextViewCompat.setAutoSizeTextTypeWithDefaults(tv, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
    tv.maxLines = 1
    tv.ellipsize = TextUtils.TruncateAt.END
}

fun Snackbar.setBackground(@DrawableRes backgroundId: Int) {
    (view as? ViewGroup)?.let {
        val padding: Int = context.resources.getDimensionPixelSize(R.dimen.snackbar_padding)
        val elevation: Int = context.resources.getDimensionPixelSize(R.dimen.snackbar_elevation)
        // The outer view is made transparent and padded only at top and bottom, while the drawable
        // goes on the inner layout with side padding, so the background sits inset from the top
        // and bottom.
        it.setPadding(0, padding, 0, padding)
        it.setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.transparent
            )
        )
        ViewCompat.setElevation(it, elevation.toFloat())
        if (it.childCount > 0 && it.getChildAt(0) is SnackbarContentLayout) {
            val contentLayout = it.getChildAt(0) as SnackbarContentLayout
            contentLayout.background = context.getDrawable(backgroundId)
            contentLayout.setPadding(padding, 0, padding, 0)
        }
    }
}

fun Snackbar.setOnClick(ocl: View.OnClickListener) {
    (view as? ViewGroup)?.run {
        // This calls View.setOnClick, so taps are debounced at 500 ms, and the snackbar is
        // dismissed before the caller's listener runs.
        setOnClick {
            dismiss()
            ocl.onClick(it)
        }
    }
}
