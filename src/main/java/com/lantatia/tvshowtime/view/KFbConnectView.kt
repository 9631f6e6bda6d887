/*
 * Shows a prompt to connect a Facebook account, with a close button and a login button. Both
 * buttons report only through the event bus. Closing increments the app's dismiss counter and
 * tracks an event before posting KDialogFbConnectSuccessEvent with false. The login button posts
 * KDialogSignUpRequestEvent, carrying a string resource for the success message. Whatever
 * subscribes on the bus decides what happens next.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.util.AttributeSet

import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.event.KDialogFbConnectSuccessEvent
import com.lantatia.tvshowtime.event.KDialogSignUpRequestEvent
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.widget.BaseRelativeLayout_
import com.lantatia.tvshowtime.widget.BaseTextView_
import com.lantatia.tvshowtime.widget.ForegroundImageView_

import kotlin.jvm.JvmOverloads

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EViewGroup
import org.greenrobot.eventbus.EventBus

@EViewGroup(R.layout.fb_connect_view)
open class KFbConnectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : KBaseView(context, attrs, defStyle) {
    @EventBusGreenRobot
    lateinit var bus: EventBus

    @AfterViews
    open fun initViews() {
        // These three steps run in this order on every tap, and each tap counts as another
        // dismissal.
        findViewById<ForegroundImageView_>(R.id.btClose).setOnClick {
            app.incrementFbCtaDismissCount()
            trackingHelper.track("dsc-connect_fb_dismissed")
            bus.post(KDialogFbConnectSuccessEvent(false))
        }
        findViewById<BaseTextView_>(R.id.title).text = context.getString(R.string.ConnectFbPopupTitleText)
        findViewById<BaseTextView_>(R.id.comment).text = context.getString(R.string.ConnectFbPopupText)
        findViewById<BaseRelativeLayout_>(R.id.btFacebookLogin).setOnClick {
            // Passes the success message as a resource id rather than as resolved text.
            bus.post(KDialogSignUpRequestEvent(false, true, true, R.string.SuccessfullyConnectedWithFBAccount))
        }
    }
}
