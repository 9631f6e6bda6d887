/*
 * Text view that takes its font, color and compound drawables from BaseTextView attributes, tracks
 * clicks and reports entering or leaving the visible area on scroll. The constructor reads the
 * autosize range once. Each setText then turns autosizing off, jumps to the largest size, sets the
 * text and re-enables uniform autosizing later, so the size is refitted to the new text.
 */
package com.lantatia.tvshowtime.widget

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.emoji.widget.EmojiAppCompatTextView
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.FontUtil
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EView

@EView
open class BaseTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : EmojiAppCompatTextView(context, attrs, defStyleAttr), ViewTreeObserver.OnScrollChangedListener {

    @Bean
    lateinit var trackingHelper: TrackingHelper
    /**
     * Holds -1 until init reads the configured autosize range; setText resets the size only when
     * both bounds are positive.
     */
    private var minTextSize: Int = -1
    private var maxTextSize: Int = -1
    private var granularity: Int = 1

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseTextView)
            // An explicit font name wins. Otherwise the integer typeface value picks the bold font
            // for 1 and the regular font for anything else, including a missing value.
            val font = typedArray.getString(5)
            if (font != null) {
                setFont(font)
            } else {
                val typeface = typedArray.getInteger(0, 0)
                when (typeface) {
                    1 -> setFont("ProximaNova-Bold")
                    else -> setFont("ProximaNova-Reg")
                }
            }
            val color = typedArray.getColor(6, 0)
            // A value of 0 means the attribute is unset, so a fully transparent color is ignored
            // as well.
            if (color != 0)
                setColor(color)

            val startDrawable = typedArray.getDrawable(3)

            val endDrawable = typedArray.getDrawable(2)

            val bottomDrawable = typedArray.getDrawable(1)

            val topDrawable = typedArray.getDrawable(4)

            // The relative order is start, top, end, bottom; a missing attribute gives null and
            // leaves that side empty.
            setCompoundDrawablesRelativeWithIntrinsicBounds(startDrawable, topDrawable, endDrawable, bottomDrawable)

            typedArray.recycle()
        } else {
            // When built from code without attributes, the view uses the regular font and the
            // default black primary text color.
            setFont("ProximaNova-Reg")
            setTextColor(ContextCompat.getColor(context, R.color.primary_text_black))
        }
        // Links start with the same color as the text, and setColor keeps the two in step
        // afterwards.
        setLinkTextColor(currentTextColor)
        minTextSize = TextViewCompat.getAutoSizeMinTextSize(this)
        maxTextSize = TextViewCompat.getAutoSizeMaxTextSize(this)
        // Clamped to at least 1 because the uniform autosize configuration rejects a granularity
        // of zero or less.
        granularity = maxOf(1, TextViewCompat.getAutoSizeStepGranularity(this))
    }

    private fun disableAutosizing() {
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
    }

    private fun enableAutosizing() {
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            this, minTextSize, maxTextSize,
            granularity, TypedValue.COMPLEX_UNIT_PX
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver?.addOnScrollChangedListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver?.removeOnScrollChangedListener(this)
    }

    private var isInViewport = false
    private var inViewportListener: InViewportListener? = null

    interface InViewportListener {
        fun onViewportEnter(view: BaseTextView)
        fun onViewportExit(view: BaseTextView)
    }

    override fun onScrollChanged() {
        val isInViewport = getLocalVisibleRect(Rect())
        // Callbacks fire only on a change of state, so repeated scrolls while the view stays
        // visible send nothing.
        if (this.isInViewport != isInViewport) {
            if (isInViewport)
                inViewportListener?.onViewportEnter(this)
            else
                inViewportListener?.onViewportExit(this)

            this.isInViewport = isInViewport
        }
    }

    fun setColor(@ColorInt color: Int) {
        setTextColor(color)
        setLinkTextColor(color)
    }

    override fun setOnClickListener(l: View.OnClickListener?) {
        super.setOnClickListener {
            trackingHelper.trackClick(it)
            l?.onClick(it)
        }
    }


    fun setFont(font: String) {
        paintFlags = paintFlags or Paint.ANTI_ALIAS_FLAG
        typeface = FontUtil.get(context, font)
    }

    fun setInViewportListener(listener: InViewportListener?) {
        inViewportListener = listener
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType) {
        // Reset to the largest size before the new text so autosizing is recomputed from scratch
        if (minTextSize > 0 && maxTextSize > 0) {
            disableAutosizing()
            setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize.toFloat())
        }
        super.setText(text, type)
        if (minTextSize > 0 && maxTextSize > 0) {
            // Posted, so autosizing comes back on after this call returns, and the view then
            // shrinks the new text from the maximum size down to what fits.
            post {
                enableAutosizing()
            }
        }
    }
}
