/*
 * Runs the sign-up step of the get-started flow. It offers Facebook, Twitter and email sign-up,
 * plus a Google button whose dialog only leads to email sign-up, and shows an animated background
 * image switcher and buttons that open the terms and privacy pages. The login utilities are
 * attached in onStart and detached in onStop, and their callbacks show or hide the loading view
 * and, on success, record account creation through the app's tracking helpers. Account-created
 * events that come in while the fragment is paused are held in accountCreatedMethod and sent from
 * onResume. Skip and continue sit in the options menu, and skip is passed to the host activity
 * through OnSignupListener.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeConstants;
import com.lantatia.tvshowtime.event.NewUserCreatedEvent;
import com.lantatia.tvshowtime.helper.FacebookUtil;
import com.lantatia.tvshowtime.helper.TwitterUtil;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.view.CustomImageSwitcher;
import com.lantatia.tvshowtime.view.EmailSignupBaseView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EFragment(R.layout.fragment_get_started_sign_up)
@OptionsMenu(R.menu.get_started_signup)
public class GetStartedSignUpFragment extends SignupSocialConnectFragment
        implements FacebookUtil.OnLoginListener, TwitterUtil.OnLoginListener,
        EmailSignupBaseView.InputFieldsListener, EmailSignupBaseView.SignUpListener {

    /**
     * Fixed pages opened in an external viewer by btTerms and btPrivacy.
     */
    private static final String TERMS_URL = "https://www.app.example/terms";
    private static final String PRIVACY_URL = "https://www.app.example/privacy";

    @ViewById
    View loadingView;
    @ViewById
    ViewGroup signup_social;
    @Bean
    FacebookUtil fbUtil;
    @Bean
    TwitterUtil twUtil;
    @ViewById
    Button btFacebookLogin;
    @ViewById
    View fbLine;
    @ViewById
    CustomImageSwitcher imageSwitcher;
    @ViewById
    TextView useYourEmail;
    /**
     * Bus on which onNewUserCreatedEvent receives NewUserCreatedEvent.
     */
    @EventBusGreenRobot
    EventBus bus;
    /**
     * Bound from the options menu; menuSkip is null-checked before every use.
     */
    @OptionsMenuItem
    MenuItem menuContinue;
    @OptionsMenuItem
    MenuItem menuSkip;

    /**
     * Background drawables handed to the image switcher in this order by initializeImageSwitcher.
     */
    int[] IMAGES = new int[]{
            R.drawable.got_signup_bg,
            R.drawable.sherlock_signup_bg,
            R.drawable.stranger_things_signup_bg,
            R.drawable.twd_signup_bg};


    /**
     * Set only when the attached context implements OnSignupListener; null after onDetach.
     */
    private OnSignupListener mListener;
    /**
     * True from onPause until the next onResume; while true, sendAccountCreatedEvents stores the
     * method instead of sending.
     */
    private boolean isPaused = false;
    /**
     * Method name of a deferred account-created event; null or empty means nothing is pending.
     */
    private String accountCreatedMethod = null;

    /**
     * Defaults to true, so without this argument initToolbar shows the cross icon.
     */
    @FragmentArg
    Boolean showBackAsCrossButton = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof OnSignupListener) {
            mListener = (OnSignupListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @OptionsItem
    void menuSkip() {
        // Skipping tells the host to move on, sets up user tracking for the current user id and
        // records the skip event.
        mListener.onLaterStep();
        app.initBrazeUser(app.getUserId());
        app.trackingHelper.sendApptimizeEvent("onboarding_registration_skipped");
    }

    @OptionsItem
    void menuContinue() {
        // Continue submits the email form through its own login attempt.
        emailSignup.attemptLogin();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Skip visibility is set from isSkipButtonTopRight before the parent handles the menu; an
        // unbound item is left as it is.
        if (menuSkip != null) {
            menuSkip.setVisible(isSkipButtonTopRight());
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @AfterInject
    void init() {
        setScreenName("/tutorial/signup");
    }

    @AfterViews
    void initViews() {
        // Visibility is applied first, then the email form is bound with this fragment as both its
        // input-fields and sign-up listener, so the form's callbacks land in inputFieldsChanged
        // and signUpSuccess.
        applyVisibility();

        emailSignup.bind(this, this);

        initializeImageSwitcher();

        signup_hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(getContext())
                        .title(getString(R.string.FacebookSignUp))
                        .content(getString(R.string.FacebookSignUpHint))
                        .positiveText(getString(R.string.OK))
                        .show();
            }
        });
    }

    /**
     * Swaps the on-screen positions of the Facebook and Twitter wrappers by exchanging their x and
     * y, then strips the Facebook button's own background and icons and gives its wrapper a
     * rounded white background.
     */
    private void fitSignupButtons() {
        float faceboolX = btFacebookLoginWrapper.getX();
        float faceboolY = btFacebookLoginWrapper.getY();

        float twitterX = btTwitterLoginWrapper.getX();
        float twitterY = btTwitterLoginWrapper.getY();

        btTwitterLoginWrapper.setX(faceboolX);
        btTwitterLoginWrapper.setY(faceboolY);

        btFacebookLoginWrapper.setX(twitterX);
        btFacebookLoginWrapper.setY(twitterY);

        fbLine.setVisibility(View.GONE);
        btFacebookLogin.setBackground(null);
        btFacebookLogin.setCompoundDrawables(null, null, null, null);
        btFacebookLoginWrapper.setBackgroundResource(R.drawable.rounded_white_text_background);
    }

    @Click
    void btTerms() {
        navigateToUrl(TERMS_URL);
    }

    @Click
    void btPrivacy() {
        navigateToUrl(PRIVACY_URL);
    }

    private void navigateToUrl(String url) {
        // Opens the URL through an ACTION_VIEW intent, leaving the choice of app to the system.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(url));
        startActivity(browserIntent);
    }

    private void initializeImageSwitcher() {
        ArrayList<Integer> imageIds = new ArrayList<>();
        // Boxes the drawable ids into the list that setImages takes.
        for (int i = 0; i < IMAGES.length; i++) {
            imageIds.add(IMAGES[i]);
        }

        imageSwitcher.setImages(imageIds, new CustomImageSwitcher.OnCustomImageSwitcherListener() {
            @Override
            public void onImagesLoaded() {
                // The load callback can arrive after the view is destroyed and the field is
                // cleared, so it returns early then.
                if (imageSwitcher == null) {
                    return;
                }

                imageSwitcher.animateTranslation(true);
            }
        });
    }

    @Override
    public void initToolbar() {
        setTitle("");
        updateToolbarTransparency(true);
        // The argument picks the toolbar icon: cross when true, back arrow when false.
        if (showBackAsCrossButton) {
            updateToolbarIcon(R.drawable.cross);
        } else {
            updateToolbarIcon(R.drawable.arrow_back);
        }
        updateToolbarVisibility(View.VISIBLE);
    }

    @Click
    void btFacebookLogin() {
        // The login result comes back through the fbUtil callbacks below, with onActivityResult
        // forwarding the activity result to fbUtil.
        fbUtil.connect(this, TVShowTimeConstants.FB_EXTENDED_READ_PERMISSIONS);

        app.trackingHelper.sendApptimizeEvent("onboarding_facebook_selected");
    }

    @Click
    void btTwitterLogin() {
        twUtil.connect(getActivity(), "registration");

        app.trackingHelper.sendApptimizeEvent("onboarding_twitter_selected");
    }

    @Click
    void btGoogleLogin() {
        // Both Google buttons open the same dialog, whose positive button starts email sign-up and
        // does no Google sign-in.
        displayGoogleRegistrationDialog();
    }

    @Click
    void btGoogleLoginRed() {
        displayGoogleRegistrationDialog();
    }

    @Click
    void useYourEmail() {
        signUpWithEmail();
    }

    private void displayGoogleRegistrationDialog() {
        new MaterialDialog.Builder(getContext())
                .title(getString(R.string.SignUpWithGoogleTitle))
                .content(getString(R.string.SignUpWithGoogleDescription))
                .positiveText(getString(R.string.SignUpWithEmail))
                .negativeText(getString(R.string.Dismiss))
                .onPositive((dialog, which) -> signUpWithEmail())
                .show();

        app.trackingHelper.sendApptimizeEvent("onboarding_google_selected");
    }

    @Click
    void downArrow() {
        // The keyboard is asked to close first, and the switch back to the social-options layout
        // is posted 500 ms later on the layout.
        emailSignup.closeKeyboard();

        layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                useYourEmailWrapper.setVisibility(View.VISIBLE);
                signup_hint.setVisibility(View.VISIBLE);
                // The divider turns INVISIBLE and keeps its space, while the skip button turns
                // GONE and frees its space.
                divider.setVisibility(isSkipButtonBottom() ? View.VISIBLE : View.INVISIBLE);
                skipSignUp.setVisibility(isSkipButtonBottom() ? View.VISIBLE : View.GONE);
                emailSignup.setVisibility(View.GONE);
                privacyTerms.setVisibility(View.VISIBLE);

                applyVisibility();
            }
        }, 500);
    }

    @Override
    @UiThread
    public void loading() {
        super.loading();
        // The parent's loading always runs; the local loading view changes only while the fragment
        // is resumed and the view exists.
        if (!isResumed() || loadingView == null) {
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    @UiThread
    public void loaded() {
        super.loaded();
        if (!isResumed() || loadingView == null) {
            return;
        }
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public boolean onUpPressed() {
        // Up acts exactly like back, and returning true marks the event as handled.
        activity.onBackPressed();
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Attaching here and detaching in onStop limits login callbacks to the started period.
        twUtil.attach(this);
        fbUtil.attach(this);

        app.trackingHelper.sendApptimizeEvent("onboarding_registration_screen_opened");
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        // Sends any account-created event deferred while paused, then clears it so it goes out
        // once.
        if (!StringUtils.isNullOrEmpty(accountCreatedMethod)) {
            sendAccountCreatedEvents(accountCreatedMethod);
            accountCreatedMethod = null;
        }

        // A user id of 0 means no user exists yet: if creation is in progress the loading view is
        // shown until onNewUserCreatedEvent, otherwise an alert is shown.
        if (app.getUserId() == 0) {
            if (app.isCreatingUser()) {
                loading();
            } else {
                app.noUserAlert(activity);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onStop() {
        super.onStop();

        fbUtil.detach(this);
        twUtil.detach(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the activity result so the Facebook login flow can complete.
        fbUtil.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The email path marks the user as logged in, which the social login paths here do not do.
     */
    @Override
    public void signUpSuccess() {
        app.setLogged(true);
        app.initBrazeUser(app.getUserId());
        sendAccountCreatedEvents("email");
        app.updateBrazeUser();
    }

    @Override
    @UiThread
    public void fbConnecting() {
        // The Facebook button stays disabled until fbFailure enables it again while the fragment
        // is resumed.
        btFacebookLogin.setEnabled(false);
        fbLine.setEnabled(false);
        loading();
    }

    @Override
    @UiThread
    public void fbDisconnecting() {
        loading();
    }

    @Override
    @UiThread
    public void fbLoginSuccess(RestUser user) {
        loaded();
        app.initBrazeUser(app.getUserId());
        sendAccountCreatedEvents("facebook");
        app.updateBrazeUser();
    }

    @Override
    @UiThread
    public void fbLogoutSuccess() {
        loaded();
    }

    @Override
    @UiThread
    public void fbFailure(String message) {
        // When not resumed, the method returns before any change, so the button stays disabled and
        // no toast is shown.
        if (!isResumed()) {
            return;
        }
        btFacebookLogin.setEnabled(true);
        fbLine.setEnabled(true);
        loaded();
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    @UiThread
    public void twConnecting() {
        loading();
    }

    @Override
    @UiThread
    public void twDisconnecting() {
        loading();
    }

    @Override
    @UiThread
    public void twLoginSuccess(RestUser user) {
        loaded();
        app.initBrazeUser(app.getUserId());
        sendAccountCreatedEvents("twitter");
        app.updateBrazeUser();
    }

    @Override
    @UiThread
    public void inputFieldsChanged(boolean hasEmptyField, boolean isValid) {
        if (menuSkip != null) {
            menuSkip.setVisible(isSkipButtonTopRight());
        }
        // Continue is shown only when no field is empty and enabled only when the input is valid;
        // for example, all fields filled with a malformed entry gives a visible but disabled item.
        menuContinue.setVisible(!hasEmptyField);
        menuContinue.setEnabled(isValid);
    }

    @Override
    @UiThread
    public void twLogoutSuccess() {
        loaded();
    }

    @Override
    @UiThread
    public void twFailure(String message) {
        if (!isResumed()) {
            return;
        }
        loaded();
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    // While paused, the method is kept and the events are sent from onResume.
    private void sendAccountCreatedEvents(String method) {
        // Example: fbLoginSuccess while paused stores "facebook", and onResume then sends the
        // events and clears it; a second deferral before resume replaces the first method.
        if (isPaused) {
            accountCreatedMethod = method;
            return;
        }
        app.trackingHelper.sendApptimizeEvent("onboarding_account_created");
        app.trackingHelper.sendAppsFlyerEvent(getContext(), "onboarding_account_created", null, null);
        app.sendABEvent(getContext(), "onboarding_account_created");

        // For a Twitter sign-up the payload is screen_name "registration" with
        // authorization_method "twitter".
        JsonObject props = new JsonObject();
        props.addProperty("screen_name", "registration");
        props.addProperty("authorization_method", method);
        app.sendAPIContextEvent("onboarding", "account_created", props);
    }

    @Subscribe
    public void onNewUserCreatedEvent(NewUserCreatedEvent event) {
        // A null user triggers the no-user alert; otherwise the loading view shown while the user
        // was being created is hidden.
        if (event.getUser() == null) {
            app.noUserAlert(activity);
        } else {
            loaded();
        }
    }

    /**
     * Implemented by the host activity; only onLaterStep is called in this fragment.
     */
    public interface OnSignupListener {
        void onLaterStep();

        void onNextStep();
    }
}
