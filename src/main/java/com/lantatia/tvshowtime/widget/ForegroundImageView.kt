/*
 * Below API 23 the view keeps the foreground drawable itself. setForeground attaches the drawable
 * with the view's current state and size, and the overrides below keep its state, size and hotspot
 * in step. draw paints it after the image. On API 23 and up, setForeground and getForeground hand
 * over to the framework, so compatForeground is never set and the other overrides add nothing.
 */
package com.lantatia.tvshowtime.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import org.androidannotations.annotations.EView

/**
 * Image view that draws android:foreground over its image. The framework does this itself from
 * API 23; below that the drawable is kept and drawn here.
 */
@EView
open class ForegroundImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseImageView(context, attrs, defStyleAttr) {

    /**
     * Null when there is no foreground, and always on API 23 and up.
     */
    private var compatForeground: Drawable? = null

    init {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // android:foreground is read here because the framework ignores it below API 23; a
            // missing attribute gives null.
            val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.foreground))
            setForeground(a.getDrawable(0))
            a.recycle()
        }
    }

    override fun setForeground(drawable: Drawable?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            super.setForeground(drawable)
            return
        }
        // Setting the same drawable again causes no relayout or redraw.
        if (compatForeground === drawable) return
        // The old drawable is detached so it can no longer invalidate or schedule animations on
        // this view.
        compatForeground?.let {
            it.callback = null
            unscheduleDrawable(it)
        }
        compatForeground = drawable
        drawable?.let {
            it.callback = this
            if (it.isStateful) it.state = drawableState
            it.setBounds(0, 0, width, height)
        }
        requestLayout()
        invalidate()
    }

    override fun getForeground(): Drawable? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) super.getForeground() else compatForeground
    }

    /**
     * Lets invalidations and animation frames from the foreground reach this view.
     */
    override fun verifyDrawable(who: Drawable): Boolean {
        return super.verifyDrawable(who) || who === compatForeground
    }

    override fun jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState()
        compatForeground?.jumpToCurrentState()
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        compatForeground?.let {
            if (it.isStateful) it.state = drawableState
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        compatForeground?.setBounds(0, 0, w, h)
    }

    /**
     * Painted after super.draw, so it covers the image.
     */
    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        compatForeground?.draw(canvas)
    }

    override fun drawableHotspotChanged(x: Float, y: Float) {
        super.drawableHotspotChanged(x, y)
        compatForeground?.setHotspot(x, y)
    }
}
