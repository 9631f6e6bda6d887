/*
 * A FrameLayout that sends each click to trackingHelper ahead of the caller's listener and reports
 * viewport entry and exit to an optional listener. The scroll callback is registered while the
 * view is attached to a window and removed on detach. Each scroll event compares
 * getLocalVisibleRect's result with isInViewport, so repeated scrolls in the same state produce no
 * callbacks.
 */
package com.lantatia.tvshowtime.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import com.lantatia.tvshowtime.tracking.TrackingHelper

import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EView

@EView
open class BaseFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), ViewTreeObserver.OnScrollChangedListener {

    @Bean
    lateinit var trackingHelper: TrackingHelper

    /**
     * Begins false, so an already visible layout reports an enter on the first scroll event.
     */
    private var isInViewport: Boolean = false
    private var inViewportListener: InViewportListener? = null

    interface InViewportListener {
        fun onViewportExit(view: BaseFrameLayout?)
        fun onViewportEnter(view: BaseFrameLayout?)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        getViewTreeObserver()?.addOnScrollChangedListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        getViewTreeObserver()?.removeOnScrollChangedListener(this)
    }

    override fun onScrollChanged() {
        // True when any part of the view is visible within its parents; the Rect is only scratch
        // space.
        val isInViewport = getLocalVisibleRect(Rect())
        if (this.isInViewport != isInViewport) {
            if (isInViewport)
                inViewportListener?.onViewportEnter(this)
            else
                inViewportListener?.onViewportExit(this)
            this.isInViewport = isInViewport
        }
    }

    fun setInViewportListener(listener: InViewportListener?) {
        this.inViewportListener = listener
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // Clicks are tracked before the given listener runs, even when that listener is null.
        super.setOnClickListener {
            trackingHelper.trackClick(it)
            l?.onClick(it)
        }
    }

}
