/*
 * Builds the sign-up prompt: a paged carousel with an indicator, a close button and three sign-up
 * buttons. Close, Facebook and Twitter taps are not handled here but posted as events on the
 * injected EventBus, for whichever listener owns the dialog. The email button opens the sign-up
 * activity directly instead.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KSignUpActivity_
import com.lantatia.tvshowtime.adapter.KSignUpPagerAdapter
import com.lantatia.tvshowtime.event.KDialogSignUpCloseEvent
import com.lantatia.tvshowtime.event.KDialogSignUpRequestEvent
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.setOnClick
import kotlinx.android.synthetic.main.sign_up_view.view.*
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EViewGroup
import org.greenrobot.eventbus.EventBus

@EViewGroup(R.layout.sign_up_view)
open class KSignUpView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : KBaseView(context, attrs, defStyle) {

    /**
     * Runs after the layout is inflated, so the synthetic view references below are already bound.
     */
    @AfterViews
    fun initViews(){
        this.viewPager.adapter = KSignUpPagerAdapter(this.context)
        this.viewPagerIndicator.setViewPager(viewPager)
        // Letter spacing is given in ems, so 0.13 adds about an eighth of the text size between
        // characters.
        this.fbText.setLetterSpacing(0.13f)
        this.twText.setLetterSpacing(0.13f)
        this.emailText.setLetterSpacing(0.13f)
        this.btClose.visibility = View.VISIBLE
        // Posts a close event with false instead of dismissing anything itself.
        this.btClose.setOnClick { bus.post(KDialogSignUpCloseEvent(false)) }
        // Each button carries its tracking data as tag
        this.btFacebookLogin.tag = object : TrackingHelper.TrackingData() {
            override val action: String
                get() = "global_signup_popup_fb_selected"
        }
        this.btFacebookLogin.setOnClick { bus.post(KDialogSignUpRequestEvent(requestFacebook = true)) }
        this.btTwitterLogin.tag = object : TrackingHelper.TrackingData() {
            override val action: String
                get() = "global_signup_popup_twitter_selected"
        }
        this.btTwitterLogin.setOnClick { bus.post(KDialogSignUpRequestEvent(requestTwitter = true)) }
        this.btEmailLogin.tag = object : TrackingHelper.TrackingData() {
            override val action: String
                get() = "global_signup_popup_email_selected"
        }
        // Unlike the other two buttons, email posts no event and does not close the dialog; it
        // starts the activity itself.
        this.btEmailLogin.setOnClick { KSignUpActivity_.intent(this.context).start() }
    }

    /**
     * Injected by the annotation processor, and every event this view sends goes through it.
     */
    @EventBusGreenRobot
    lateinit var bus: EventBus
}
