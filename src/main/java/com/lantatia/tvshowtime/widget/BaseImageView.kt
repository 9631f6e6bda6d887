/*
 * Image view whose click listener is wrapped, so each click is first reported to trackingHelper
 * and then passed to the given listener.
 */
package com.lantatia.tvshowtime.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.lantatia.tvshowtime.tracking.TrackingHelper
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EView

@EView
open class BaseImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {

    @Bean
    lateinit var trackingHelper: TrackingHelper

    override fun setOnClickListener(l: View.OnClickListener?) {
        super.setOnClickListener {
            // Setting even a null listener installs this wrapper, so the view becomes clickable
            // and its clicks are still tracked.
            trackingHelper.trackClick(it)
            l?.onClick(it)
        }
    }
}
