/*
 * Percent-based relative layout that routes every click through trackingHelper first and then to
 * the caller's listener, if there is one.
 */
package com.lantatia.tvshowtime.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.percentlayout.widget.PercentRelativeLayout
import com.lantatia.tvshowtime.tracking.TrackingHelper
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EView

@EView
open class BasePercentRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : PercentRelativeLayout(context, attrs, defStyleAttr) {

    @Bean
    lateinit var trackingHelper: TrackingHelper

    override fun setOnClickListener(l: View.OnClickListener?) {
        super.setOnClickListener {
            // Tracking runs before the caller's listener, so the click is recorded even if that
            // listener throws.
            trackingHelper.trackClick(it)
            l?.onClick(it)
        }
    }
}
