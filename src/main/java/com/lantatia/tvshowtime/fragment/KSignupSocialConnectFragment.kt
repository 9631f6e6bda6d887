/*
 * Switches an onboarding screen between a social-login layout and an inline email sign-up form by
 * toggling the visibility of views looked up by id. afterView prepares the email view's view model
 * and tracking tag once views exist. applyVisibility shows the Facebook and Twitter buttons plus a
 * sign-up-with-email button whose click runs signUpWithEmail, which hides the social block and
 * reveals the form. closeEmailSignUpForm reverses this after a 500 ms delay, and signUpFormVisible
 * records whether the form is up. Every method dereferences view with !!, so outside the delayed
 * callback they must run only while the fragment's view exists.
 */
package com.lantatia.tvshowtime.fragment

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonObject
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.view.EmailSignUpView_
import com.lantatia.tvshowtime.widget.BaseButton_
import com.lantatia.tvshowtime.widget.BaseFrameLayout_
import com.lantatia.tvshowtime.widget.BaseLinearLayout_
import com.lantatia.tvshowtime.widget.BaseRelativeLayout_
import com.lantatia.tvshowtime.widget.BaseTextView_
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EFragment

@EFragment
abstract class KSignupSocialConnectFragment: KGetStartedFragment() {

    @Bean
    lateinit var trackingHelper: TrackingHelper

    /**
     * withArrow true hides the privacy terms and false shows them; signUpWithEmail always passes
     * true. The tracked parameters are a deep copy, so the tracker gets its own object rather than
     * eventParam itself.
     */
    private fun openEmailSignUpForm(withArrow: Boolean) {
        trackingHelper.track("onboarding_email_screen_opened", eventParam.deepCopy())
        view!!.findViewById<BaseFrameLayout_>(R.id.useYourEmailWrapper).visibility = View.GONE
        view!!.findViewById<BaseTextView_>(R.id.signupHint).visibility = View.GONE
        view!!.findViewById<BaseTextView_>(R.id.btEmailSignUp).visibility = View.GONE
        view!!.findViewById<BaseRelativeLayout_>(R.id.btFacebookLoginWrapper).visibility = View.GONE
        view!!.findViewById<BaseRelativeLayout_>(R.id.btTwitterLoginWrapper).visibility = View.GONE
        view!!.findViewById<BaseRelativeLayout_>(R.id.btGoogleLoginWrapper).visibility = View.GONE
        view!!.findViewById<BaseRelativeLayout_>(R.id.btGoogleLoginRedWrapper).visibility = View.GONE
        view!!.findViewById<View>(R.id.divider).visibility = View.GONE
        view!!.findViewById<BaseLinearLayout_>(R.id.privacyTerms).visibility = if (withArrow) View.GONE else View.VISIBLE
        view!!.findViewById<EmailSignUpView_>(R.id.emailSignup).visibility = View.VISIBLE
    }

    /**
     * Moves the Twitter button's look onto its wrapper: the button loses its background, drawables
     * and line, and the wrapper takes the rounded white background.
     */
    private fun setTwButtonTransparent() {
        view!!.findViewById<View>(R.id.twLine).visibility = View.GONE
        view!!.findViewById<BaseButton_>(R.id.btTwitterLogin).background = null
        view!!.findViewById<BaseButton_>(R.id.btTwitterLogin).setCompoundDrawables(null, null, null, null)
        view!!.findViewById<BaseRelativeLayout_>(R.id.btTwitterLoginWrapper).setBackgroundResource(R.drawable.rounded_white_text_background)
    }

    private fun showUseYourEmailButton() {
        view!!.findViewById<View>(R.id.divider).visibility = View.VISIBLE
        view!!.findViewById<BaseTextView_>(R.id.btEmailSignUp).visibility = View.VISIBLE
        // The label and click handler are set again on every call, so repeated calls leave one
        // handler, not several.
        view!!.findViewById<BaseTextView_>(R.id.btEmailSignUp).setText(R.string.SignUpWithEmail)
        view!!.findViewById<BaseTextView_>(R.id.btEmailSignUp).setOnClick {
            signUpWithEmail()
        }
    }

    @AfterViews
    fun afterView() {
        view!!.findViewById<EmailSignUpView_>(R.id.emailSignup).initViewModel(this, ViewModelProvider.AndroidViewModelFactory.getInstance(app))
        // The tag's data getter copies eventParam on each read, so the selection event carries the
        // parameters as they are when it fires, not as they were here.
        view!!.findViewById<BaseTextView_>(R.id.btEmailSignUp).tag = object : TrackingHelper.TrackingData() {
            override val data: JsonObject
                get() = eventParam.deepCopy()
            override val action: String
                get() = "onboarding_email_selected"
        }
    }

    /**
     * Both Google buttons stay hidden whatever their prior state; this also runs as the last step
     * of closing the form.
     */
    fun applyVisibility() {
        setTwButtonTransparent()
        view!!.findViewById<BaseRelativeLayout_>(R.id.btFacebookLoginWrapper).visibility = View.VISIBLE
        view!!.findViewById<BaseRelativeLayout_>(R.id.btTwitterLoginWrapper).visibility = View.VISIBLE
        view!!.findViewById<BaseRelativeLayout_>(R.id.btGoogleLoginWrapper).visibility = View.GONE
        view!!.findViewById<BaseRelativeLayout_>(R.id.btGoogleLoginRedWrapper).visibility = View.GONE
        view!!.findViewById<BaseFrameLayout_>(R.id.useYourEmailWrapper).visibility = View.GONE
        showUseYourEmailButton()
    }

    fun closeEmailSignUpForm() {
        view!!.findViewById<EmailSignUpView_>(R.id.emailSignup).closeKeyboard()
        // Wait for the keyboard to close before restoring the social buttons
        layout.postDelayed({
            // If the view was destroyed during the delay, only the flag is cleared, so the
            // fragment does not stay marked as showing the form.
            if (view == null) {
                signUpFormVisible = false
                return@postDelayed
            }
            view!!.findViewById<BaseFrameLayout_>(R.id.useYourEmailWrapper).visibility = View.VISIBLE
            view!!.findViewById<BaseTextView_>(R.id.signupHint).visibility = View.VISIBLE
            // applyVisibility below calls showUseYourEmailButton, which sets the divider and email
            // button visible again.
            view!!.findViewById<View>(R.id.divider).visibility = View.INVISIBLE
            view!!.findViewById<BaseTextView_>(R.id.btEmailSignUp).visibility = View.GONE
            view!!.findViewById<EmailSignUpView_>(R.id.emailSignup).visibility = View.GONE
            view!!.findViewById<BaseLinearLayout_>(R.id.privacyTerms).visibility = View.VISIBLE
            applyVisibility()
            // Cleared only after the restore, so the flag stays true for the whole 500 ms delay.
            signUpFormVisible = false
        }, 500)
    }

    var signUpFormVisible: Boolean = false

    /**
     * The flag is set before the views change, and the keyboard is requested before the social
     * buttons are hidden.
     */
    fun signUpWithEmail() {
        signUpFormVisible = true
        view!!.findViewById<EmailSignUpView_>(R.id.emailSignup).showKeyboard()
        openEmailSignUpForm(true)
    }
}
