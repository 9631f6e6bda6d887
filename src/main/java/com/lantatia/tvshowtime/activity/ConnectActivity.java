package com.lantatia.tvshowtime.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.app.ActivityOptionsCompat;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.TVShowTimeConstants;
import com.lantatia.tvshowtime.TVShowTimeObjects;
import com.lantatia.tvshowtime.event.NewUserCreatedEvent;
import com.lantatia.tvshowtime.helper.FacebookUtil;
import com.lantatia.tvshowtime.helper.TwitterUtil;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.tracking.TrackingHelper;
import com.lantatia.tvshowtime.util.StringUtils;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EActivity(R.layout.activity_connect)
public class ConnectActivity extends TZSupportActivity implements TVShowTimeApplication.OnUserChangeListener,
        FacebookUtil.OnLoginListener, TwitterUtil.OnLoginListener {

    /**
     * Chooses which set of login-completed tracking events onUserChanged sends; defaults to false
     * and is kept across recreation.
     */
    @Extra
    @InstanceState
    Boolean isFromSettings = false;

    @ViewById
    View loading;

    /**
     * Not used on this screen; it is passed unchanged to whichever activity onUserChanged starts
     * next.
     */
    @Extra
    @InstanceState
    Uri intentData;

    @ViewById
    Button btTwitterLogin;

    @ViewById
    Button btFacebookLogin;

    @ViewById
    View loadingView;

    @EventBusGreenRobot
    EventBus bus;

    @Bean
    TwitterUtil twUtil;

    @Bean
    FacebookUtil fbUtil;
    @Bean
    TrackingHelper trackingHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The push-up enter animation pairs with the push-down exit that onBackPressed applies.
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    @AfterInject
    void init() {
        setScreenName("/tutorial/signin");
        app.setStopGettingTrackingData(true);
    }

    @AfterViews
    void initViews() {
        btTwitterLogin.setText(R.string.LoginWithTwitterBtn);
        btFacebookLogin.setText(R.string.LoginWithFacebookBtn);
    }

    @Override
    void initToolbar() {
        super.initToolbar();
        if (toolbar != null) {
            toolbar.setBackgroundResource(R.color.toolbar_background);
            toolbar.setNavigationIcon(R.drawable.cross);
        }
    }

    @Override
    protected void load() {
        // Acts only on intent data that starts with the Twitter OAuth callback prefix; a null or
        // any other URI leaves the screen idle.
        Uri uri = getIntent().getData();
        // Twitter OAuth callback
        if (uri != null && uri.toString().startsWith("oauth://com.lantatia.tvshowtime.oauth.twitter")) {
            // A non-empty "denied" parameter means the user refused access, so failure is reported
            // through twUtil and no verifier exchange is attempted.
            if (!StringUtils.isNullOrEmpty(uri.getQueryParameter("denied"))) {
                twUtil.notifyFailure(getString(R.string.TwitterConnectFailed));
                return;
            }
            String verifier = uri.getQueryParameter("oauth_verifier");
            twUtil.doConnect(this, verifier, true, false);
        }
    }

    @Click
    void btFacebookLogin() {
        fbUtil.connect(this, TVShowTimeConstants.FB_READ_PERMISSIONS, true, false);
        trackingHelper.sendApptimizeEvent("onboarding_login_facebook_selected");
    }

    @Click
    void btTwitterLogin() {
        twUtil.connect(this, "login");
        trackingHelper.sendApptimizeEvent("onboarding_login_twitter_selected");
    }

    @Override
    void homeSelected() {
        // The toolbar cross goes through onBackPressed so it gets the same push-down exit
        // animation as the back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The login helpers deliver callbacks only between onStart and onStop, when this activity
        // is attached to them.
        fbUtil.attach(this);
        twUtil.attach(this);
        trackingHelper.sendApptimizeEvent("onboarding_login_screen_opened");
    }

    @Override
    public void onResume() {
        super.onResume();
        // A user id of 0 means no signed-in user. If a user is still being created, the overlay is
        // shown again. Otherwise noUserAlert is raised.
        app.attach(this);
        if (app.getUserId().intValue() == 0) {
            if (app.isCreatingUser())
                loading();
            else
                app.noUserAlert(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        app.detach(this);
        // Hides the overlay on pause so it is not left showing. onResume shows it again if user
        // creation is still running.
        loaded();
    }

    @Override
    protected void onStop() {
        super.onStop();
        fbUtil.detach(this);
        twUtil.detach(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fbUtil.onActivityResult(requestCode, resultCode, data);
    }

    @UiThread
    void loading() {
        // The two views are always switched together; the @UiThread hop lets the listener
        // callbacks call these from any thread.
        loading.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
    }

    @UiThread
    void loaded() {
        loading.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onUserChanging() {
        loading();
    }

    @Override
    public void onUserChanged(RestUser currentUser) {
        if (currentUser != null) {
            app.initBrazeUser(currentUser.getId());
        }
        // A null user keeps this screen and clears the overlay. A user with hasShows() above 0
        // goes to KMainActivity_. A user with 0, for example a new account, goes to
        // GetStartedActivity_ at step 1.
        if (currentUser == null) {
            loaded();
        } else if (currentUser.hasShows() > 0) {
            loading();
            // The overlay stays visible during the switch. NEW_TASK with CLEAR_TASK empties the
            // back stack, so Back cannot return to this screen.
            KMainActivity_.intent(this)
                    .intentData(intentData)
                    .flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    .withOptions(ActivityOptionsCompat.makeCustomAnimation(this,
                            R.anim.push_down_in, R.anim.push_down_out).toBundle()).start();
            // A login started from settings sends two completion events. A login from onboarding
            // sends five, including one that carries the user id.
            if (isFromSettings) {
                trackingHelper.sendApptimizeEvent("settings-login_completed");
                trackingHelper.sendLegacyAPIEvent("settings-login_completed", null, null, null);
            } else {
                trackingHelper.sendBrazeEvent("onboarding_login_completed", null);
                trackingHelper.sendAppsFlyerEvent(this, "onboarding_login_completed", null, null);
                trackingHelper.sendApptimizeEvent("onboarding_login_completed");
                trackingHelper.sendLegacyAPIEvent("onboarding_login_completed", TVShowTimeObjects.USER.toString(), String.valueOf(currentUser.getId()), null);
                app.sendAPIContextEvent("onboarding", "login_completed");
            }
        } else {
            loading();
            GetStartedActivity_.intent(this)
                    .intentData(intentData)
                    .mStep(1)
                    .flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    .withOptions(ActivityOptionsCompat.makeCustomAnimation(this,
                            R.anim.push_down_in, R.anim.push_down_out).toBundle()).start();
        }
    }

    @Override
    public void onUserFailed() {
        loaded();
    }

    @Override
    public void fbConnecting() {
        // Only fbFailure enables the button again. The success and logout callbacks leave it
        // disabled.
        btFacebookLogin.setEnabled(false);
        loading();
    }

    @Override
    public void fbDisconnecting() {
        loading();
    }

    @Override
    public void fbLoginSuccess(RestUser user) {
        loaded();
    }

    @Override
    public void fbLogoutSuccess() {
        loaded();
    }

    @Override
    public void fbFailure(String message) {
        btFacebookLogin.setEnabled(true);
        loaded();
        Toast.makeText(this, message, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void twConnecting() {
        loading();
    }

    @Override
    public void twDisconnecting() {
        loading();
    }

    @Override
    public void twLoginSuccess(RestUser user) {
        loaded();
    }

    @Override
    public void twLogoutSuccess() {
        loaded();
    }

    @Override
    public void twFailure(String message) {
        // Unlike the Facebook path, the Twitter button is never disabled, so there is nothing to
        // enable again here.
        loaded();
        Toast.makeText(this, message, Toast.LENGTH_SHORT)
                .show();
    }

    @Subscribe
    public void onNewUserCreatedEvent(NewUserCreatedEvent event) {
        // A created-event without a user raises the same noUserAlert that onResume uses when no
        // creation is running.
        if (event.getUser() == null)
            app.noUserAlert(this);
        else
            loaded();
    }
}
