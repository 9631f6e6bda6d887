/*
 * Relative layout that reports clicks to trackingHelper and tells an optional listener when it
 * scrolls into or out of view. While attached, it listens to the view tree's scroll changes. Each
 * change recomputes visibility and fires a callback only when the state flips.
 */
package com.lantatia.tvshowtime.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import com.lantatia.tvshowtime.tracking.TrackingHelper
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EView

@EView
open class BaseRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), ViewTreeObserver.OnScrollChangedListener {

    @Bean
    lateinit var trackingHelper: TrackingHelper

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver?.addOnScrollChangedListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unregistering on detach stops scroll callbacks for a view that is no longer in a window.
        viewTreeObserver?.removeOnScrollChangedListener(this)
    }

    /**
     * Starts false, so a view that is already visible gets its enter callback on the first scroll
     * change, not on attach.
     */
    private var isInViewport = false
    private var inViewportListener: InViewportListener? = null

    interface InViewportListener {
        fun onViewportEnter(view: BaseRelativeLayout?)
        fun onViewportExit(view: BaseRelativeLayout?)
    }

    override fun onScrollChanged() {
        // True when any part of the view lies inside the visible area.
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
        inViewportListener = listener
    }

    override fun setOnClickListener(l: View.OnClickListener?) {
        super.setOnClickListener {
            trackingHelper.trackClick(it)
            l?.onClick(it)
        }
    }
}
