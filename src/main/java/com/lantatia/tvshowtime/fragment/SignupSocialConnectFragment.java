/*
 * Chooses which sign-up options the screen shows from a value in ApptimizeVariables, and switches
 * the screen to the email form. applyVisibility sets the social buttons and, through
 * showUseYourEmailButton or hideUseYourEmailButton, the email entry. The email link calls
 * signUpWithEmail, which hides every option and shows the form. View fields are bound by id from
 * fragment_get_started_sign_up.
 */
package com.lantatia.tvshowtime.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.ApptimizeVariables;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.view.EmailSignupView;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_get_started_sign_up)
public abstract class SignupSocialConnectFragment extends TZSupportFragment
{

    @ViewById
    ViewGroup btFacebookLoginWrapper;

    @ViewById
    ViewGroup btTwitterLoginWrapper;

    @ViewById
    View twLine;

    @ViewById
    Button btTwitterLogin;

    @ViewById
    ViewGroup btGoogleLoginWrapper;

    @ViewById
    ViewGroup btGoogleLoginRedWrapper;

    @ViewById
    ImageView downArrow;

    @ViewById
    ViewGroup useYourEmailWrapper;

    /**
     * Reused as the use-your-email link by showUseYourEmailButton, which replaces its text and
     * click listener.
     */
    @ViewById
    TextView skipSignUp;

    @ViewById
    ViewGroup privacyTerms;

    @ViewById
    View divider;

    @ViewById
    TextView signup_hint;

    @ViewById
    EmailSignupView emailSignup;

    void applyVisibility() {
        // A value matching none of the cases changes nothing, leaving the layout's own visibility.
        // Only "original" restyles the Twitter button, and only "fb_email_as_button" shows the
        // email wrapper and hides the text link.
        switch (ApptimizeVariables.onboarding_registration_method.value()) {
            case "original":
                setTwButtonTransparent();
                btFacebookLoginWrapper.setVisibility(View.VISIBLE);
                btTwitterLoginWrapper.setVisibility(View.VISIBLE);
                btGoogleLoginWrapper.setVisibility(View.GONE);
                btGoogleLoginRedWrapper.setVisibility(View.GONE);
                useYourEmailWrapper.setVisibility(View.GONE);
                showUseYourEmailButton();
                break;
            case "fb_email_as_text":
                btFacebookLoginWrapper.setVisibility(View.VISIBLE);
                btTwitterLoginWrapper.setVisibility(View.GONE);
                btGoogleLoginWrapper.setVisibility(View.GONE);
                btGoogleLoginRedWrapper.setVisibility(View.GONE);
                useYourEmailWrapper.setVisibility(View.GONE);
                showUseYourEmailButton();
                break;
            case "fb_email_as_button":
                btFacebookLoginWrapper.setVisibility(View.VISIBLE);
                btTwitterLoginWrapper.setVisibility(View.GONE);
                btGoogleLoginWrapper.setVisibility(View.GONE);
                btGoogleLoginRedWrapper.setVisibility(View.GONE);
                useYourEmailWrapper.setVisibility(View.VISIBLE);
                hideUseYourEmailButton();
                break;
            case "fb_google_red_email":
                btFacebookLoginWrapper.setVisibility(View.VISIBLE);
                btTwitterLoginWrapper.setVisibility(View.GONE);
                btGoogleLoginWrapper.setVisibility(View.GONE);
                btGoogleLoginRedWrapper.setVisibility(View.VISIBLE);
                useYourEmailWrapper.setVisibility(View.GONE);
                showUseYourEmailButton();
                break;
            case "fb_google_grey_email":
                btFacebookLoginWrapper.setVisibility(View.VISIBLE);
                btTwitterLoginWrapper.setVisibility(View.GONE);
                btGoogleLoginWrapper.setVisibility(View.VISIBLE);
                btGoogleLoginRedWrapper.setVisibility(View.GONE);
                useYourEmailWrapper.setVisibility(View.GONE);
                showUseYourEmailButton();
                break;
        }
    }

    boolean isSkipButtonBottom() {
        // Calling equals on the literal gives false for a null value; when neither check is true
        // the value is neither "bottom" nor "top_right".
        return "bottom".equals(ApptimizeVariables.onboarding_signup_skip_position.value());
    }

    boolean isSkipButtonTopRight() {
        return "top_right".equals(ApptimizeVariables.onboarding_signup_skip_position.value());
    }

    /**
     * Strips the button's own background and icons, gives its wrapper the rounded background and
     * hides the line view.
     */
    private void setTwButtonTransparent() {
        twLine.setVisibility(View.GONE);
        btTwitterLogin.setBackground(null);
        btTwitterLogin.setCompoundDrawables(null, null, null, null);
        btTwitterLoginWrapper.setBackgroundResource(R.drawable.rounded_white_text_background);
    }

    private void showUseYourEmailButton() {
        divider.setVisibility(View.VISIBLE);
        skipSignUp.setVisibility(View.VISIBLE);
        skipSignUp.setText(R.string.SignUpUseYourEmail);
        // Setting the listener replaces any earlier one, so repeated calls don't stack handlers.
        skipSignUp.setOnClickListener(v -> signUpWithEmail());
    }

    private void hideUseYourEmailButton() {
        divider.setVisibility(View.GONE);
        skipSignUp.setVisibility(View.GONE);
    }

    void signUpWithEmail() {
        // Order: the keyboard is requested, the form is shown with animated true, then the
        // tracking event is sent through app.
        emailSignup.showKeyboard();
        displayEmailSignupForm(true);
        app.trackingHelper.sendApptimizeEvent("onboarding_email_selected");
    }

    private void displayEmailSignupForm(boolean animated) {
        // animated true shows the down arrow and hides privacy terms; false does the reverse.
        // Every sign-in option, the hint and the link are hidden either way.
        downArrow.setVisibility(animated ? View.VISIBLE : View.GONE);
        useYourEmailWrapper.setVisibility(View.GONE);
        signup_hint.setVisibility(View.GONE);
        btFacebookLoginWrapper.setVisibility(View.GONE);
        btTwitterLoginWrapper.setVisibility(View.GONE);
        btGoogleLoginWrapper.setVisibility(View.GONE);
        btGoogleLoginRedWrapper.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        skipSignUp.setVisibility(View.GONE);

        emailSignup.setVisibility(View.VISIBLE);
        privacyTerms.setVisibility(animated ? View.GONE : View.VISIBLE);
    }
}
