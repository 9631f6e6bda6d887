/*
 * A CardView whose click listener is wrapped so that each click is first reported to
 * trackingHelper and then passed on to the listener given, if any.
 */
package com.lantatia.tvshowtime.widget

import android.content.Context
import android.util.AttributeSet

import androidx.cardview.widget.CardView

import com.lantatia.tvshowtime.tracking.TrackingHelper

import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EView

@EView
open class BaseCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CardView(context, attrs, defStyleAttr) {

    @Bean
    lateinit var trackingHelper: TrackingHelper

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener {
            trackingHelper.trackClick(it)
            l?.onClick(it)
        }
    }

}
