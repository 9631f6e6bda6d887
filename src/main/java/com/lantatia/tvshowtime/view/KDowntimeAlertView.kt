/*
 * Shows a downtime alert built from a remote-config value: a header, an illustration chosen by
 * style, a message and a button label. bind sets the content and bindButton sets the button's
 * click handling. Neither method depends on the other, so they can be called in any order.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.firebase.KFirebaseRemoteConfigDowntimeAlertValue
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.widget.BaseButton_
import com.lantatia.tvshowtime.widget.BaseImageView_
import com.lantatia.tvshowtime.widget.BaseTextView_
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.downtime_alert_view)
open class KDowntimeAlertView @JvmOverloads constructor(context: Context,
                                                        attrs: AttributeSet? = null,
                                                        defStyle: Int = 0)
    : KBaseView(context, attrs, defStyle) {

    fun bind(downtimeAlert: KFirebaseRemoteConfigDowntimeAlertValue) {
        val style = downtimeAlert.style
        val header = downtimeAlert.header
        val message = downtimeAlert.message
        val button = downtimeAlert.button

        findViewById<BaseTextView_>(R.id.title).text = header
        // Only the three known style strings map to a drawable. Any other style, including a
        // different case, passes 0, which leaves the image view with no picture.
        findViewById<BaseImageView_>(R.id.image).setImageResource(when (style) {
                    "maintenance" -> R.drawable.ic_construction
                    "downtime" -> R.drawable.ic_broken_tv_illustration
                    "scheduled" -> R.drawable.ic_antenna_tower_illustration
                    else -> 0
                })
        findViewById<BaseTextView_>(R.id.message).text = message
        findViewById<BaseButton_>(R.id.btOk).text = button
    }

    fun bindButton(ocl: View.OnClickListener) {
        // The caller's listener receives the same clicked view that setOnClick passes in.
        findViewById<BaseButton_>(R.id.btOk).setOnClick {
            ocl.onClick(it)
        }
    }
}
