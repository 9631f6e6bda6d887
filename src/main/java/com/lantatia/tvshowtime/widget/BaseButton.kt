/*
 * A button that takes its font, press effect and tint from XML attributes and reports every click
 * to trackingHelper before the caller's listener runs. It also signals when it scrolls into or out
 * of view. The scroll listener is added in onAttachedToWindow and removed in onDetachedFromWindow,
 * and onScrollChanged compares current visibility with the stored isInViewport so the listener
 * only hears changes. The press effect runs through onTouch and applyShadowPadding, which share
 * shadowApplied.
 */
package com.lantatia.tvshowtime.widget

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.FontUtil
import com.lantatia.tvshowtime.util.UiUtils

import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EView

@EView
open class BaseButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : androidx.appcompat.widget.AppCompatButton(context, attrs, defStyleAttr), View.OnTouchListener, ViewTreeObserver.OnScrollChangedListener {

    /**
     * Filled by AndroidAnnotations injection; a click handled before then fails because the
     * property is lateinit.
     */
    @Bean
    lateinit var trackingHelper: TrackingHelper

    /**
     * Starts false, so the first scroll callback while visible reports an enter.
     */
    private var isInViewport: Boolean = false
    /**
     * True while the shadow offset is included in the top padding.
     */
    private var shadowApplied: Boolean = false
    private var inViewportListener: InViewportListener? = null

    interface InViewportListener {
        fun onViewportExit(view: BaseButton)
        fun onViewportEnter(view: BaseButton)
    }

    init {
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.BaseButton)
            // Attributes are read by index: 2 is a font name and takes priority; otherwise index 0
            // equal to 1 selects the bold face and any other value the regular one.
            val fontName = ta.getString(2)
            if (fontName != null) {
                setFont(fontName)
            } else {
                val fontWeight = ta.getInteger(0, 0)
                if (fontWeight == 1)
                    setFont("ProximaNova-Bold")
                else
                    setFont("ProximaNova-Reg")
            }
            // Index 1 turns on the press effect; without it onTouch is never installed.
            if (ta.getBoolean(1, false))
                setOnTouchListener(this)
            val color = ta.getColor(3, 0)
            // 0 is both the default and fully transparent, so that colour is never applied.
            if (color != 0)
                setColor(color)
            ta.recycle()
        } else {
            // A button built in code gets the regular font and the default black text colour.
            setFont("ProximaNova-Reg")
            setTextColor(ContextCompat.getColor(context, R.color.primary_text_black))
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver?.addOnScrollChangedListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver?.removeOnScrollChangedListener(this)
    }

    override fun onScrollChanged() {
        val isInViewport = getLocalVisibleRect(Rect())
        if (this.isInViewport != isInViewport) {
            if (isInViewport)
                inViewportListener?.onViewportEnter(this)
            else
                inViewportListener?.onViewportExit(this)
            this.isInViewport = isInViewport
        }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {

        val shadow = resources.getDimensionPixelSize(R.dimen.tvst_button_shadow)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> applyShadowPadding(true, shadow)
            MotionEvent.ACTION_MOVE -> {
                val bounds = Rect()
                getLocalVisibleRect(bounds)
                // Sliding off the visible area drops the offset before release; sliding back does
                // not restore it, since only ACTION_DOWN adds it.
                if (!bounds.contains(event.x.toInt(), event.y.toInt()))
                    applyShadowPadding(false, shadow)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_OUTSIDE, MotionEvent.ACTION_CANCEL ->
                applyShadowPadding(false, shadow)
        }
        // Returning false leaves normal press and click handling to the button.
        return false
    }

    private fun applyShadowPadding(pressed: Boolean, shadow: Int) {
        // Skipping repeats keeps the offset from being added or removed twice: with top padding 10
        // and shadow 4, DOWN gives 14, further DOWNs keep 14, UP returns to 10.
        if (pressed == shadowApplied) return
        setPadding(paddingLeft, if (pressed) paddingTop + shadow else paddingTop - shadow, paddingRight, paddingBottom)
        shadowApplied = pressed
    }

    fun setColor(@ColorInt color: Int) {
        val compoundDrawables = this.compoundDrawables
        for (compoundDrawable in compoundDrawables)
            UiUtils.tintDrawable(context, compoundDrawable, color)
        // Setting the drawables again makes the view use the tinted ones at their intrinsic sizes.
        setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], compoundDrawables[3])
        setTextColor(color)
    }


    public fun setFont(font: String) {
        var paintFlags = paintFlags
        // Anti-aliasing is added to the existing flags rather than replacing them.
        paintFlags = paintFlags or Paint.ANTI_ALIAS_FLAG
        setPaintFlags(paintFlags)
        setTypeface(FontUtil.get(context, font))
    }

    fun setInViewportListener(listener: InViewportListener?) {
        this.inViewportListener = listener
    }

    override fun setOnClickListener(l: View.OnClickListener?) {
        // Tracking runs before the given listener, and a null listener still installs this
        // wrapper, so every click is tracked.
        super.setOnClickListener {
            trackingHelper.trackClick(it)
            l?.onClick(it)
        }
    }

}
