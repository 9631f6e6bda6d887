/*
 * Shows the app's settings as a PreferenceActivity with headers, using an AppCompatDelegate for
 * theming and inflation and adding an AppBarLayout toolbar above the list in onPostCreate. Users
 * who are not logged in are sent to the welcome screen and the activity finishes. Every incoming
 * intent, including the one that created the activity, is checked for a Twitter OAuth callback,
 * and activity results are routed to the Google or Facebook helper. Event-bus subscriptions
 * recreate the screen when dark mode changes and close it on login. Back presses go first to the
 * last attached TZFragment, and the header fragments that may load are limited to a fixed set.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Fragment;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.constant.AppRequest;
import com.lantatia.tvshowtime.event.KDarkModeChangedEvent;
import com.lantatia.tvshowtime.event.LoginEvent;
import com.lantatia.tvshowtime.fragment.AccountAutoShareSettingsFragment_;
import com.lantatia.tvshowtime.fragment.AccountFacebookSettingsFragment_;
import com.lantatia.tvshowtime.fragment.AccountSettingsFragment_;
import com.lantatia.tvshowtime.fragment.AccountTwitterSettingsFragment_;
import com.lantatia.tvshowtime.fragment.AgendaNetworksSettingsFragment_;
import com.lantatia.tvshowtime.fragment.AgendaSettingsFragment_;
import com.lantatia.tvshowtime.fragment.AppSettingsFragment_;
import com.lantatia.tvshowtime.fragment.KCommentsLanguageSettingsFragment_;
import com.lantatia.tvshowtime.fragment.NotificationsSettingsFragment_;
import com.lantatia.tvshowtime.fragment.SocialAccountsSettingsFragment_;
import com.lantatia.tvshowtime.fragment.TZFragment;
import com.lantatia.tvshowtime.helper.ActivityHelper;
import com.lantatia.tvshowtime.helper.DarkModeHelper;
import com.lantatia.tvshowtime.helper.FacebookUtil;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.helper.TwitterUtil;
import com.lantatia.tvshowtime.model.RestNewUser;
import com.lantatia.tvshowtime.tracking.TrackingHelper;
import com.lantatia.tvshowtime.util.GoogleUtil;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.util.UiUtils;

import java.util.List;

import kotlin.Unit;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EActivity
public class SettingsActivity extends PreferenceActivity {

    @EventBusGreenRobot
    public EventBus bus;
    @Bean
    public GoogleUtil googleUtil;
    @Bean
    public FacebookUtil fbUtil;
    @Bean
    public TwitterUtil twUtil;
    @Bean
    public TrackingHelper trackingHelper;
    @Bean
    public DarkModeHelper darkModeHelper;
    @Bean
    public ActivityHelper activityHelper;

    /**
     * Created in the constructor so that onCreate can install its view factory before
     * super.onCreate.
     */
    private AppCompatDelegate delegate;
    private Toolbar toolbar;
    /**
     * The last attached TZFragment, which gets the first chance to handle back.
     */
    private TZFragment currentFragment;
    @App
    public TVShowTimeApplication app;

    public SettingsActivity() {
        delegate = AppCompatDelegate.create(this, null);
    }

    private void initToolbar() {
        setTitle(R.string.Settings);
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after finish so the closing animation runs on every finish path.
        overridePendingTransition(R.anim.push_start_in, R.anim.push_end_out);
    }

    public void handleSystemBarsColors() {
        // Status and navigation bar colors follow the current dark-mode setting.
        UiUtils.Companion.handleStatusBarColors(this, darkModeHelper.isAppUIDark());
        UiUtils.Companion.handleNavigationBarColors(this, darkModeHelper.isAppUIDark());
    }

    @Override
    public boolean isValidFragment(String fragmentName) {
        // PreferenceActivity loads a header fragment only if this returns true, so exactly these
        // ten classes are accepted; a new settings fragment needs a clause here or it will not
        // open.
        return AccountSettingsFragment_.class.getName().equals(fragmentName) ||
                SocialAccountsSettingsFragment_.class.getName().equals(fragmentName) ||
                AccountAutoShareSettingsFragment_.class.getName().equals(fragmentName) ||
                AccountFacebookSettingsFragment_.class.getName().equals(fragmentName) ||
                AccountTwitterSettingsFragment_.class.getName().equals(fragmentName) ||
                AppSettingsFragment_.class.getName().equals(fragmentName) ||
                AgendaSettingsFragment_.class.getName().equals(fragmentName) ||
                AgendaNetworksSettingsFragment_.class.getName().equals(fragmentName) ||
                NotificationsSettingsFragment_.class.getName().equals(fragmentName) ||
                KCommentsLanguageSettingsFragment_.class.getName().equals(fragmentName);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        // After super, only GOOGLE_SIGN_IN with non-null data goes to googleUtil; every other
        // result, including GOOGLE_SIGN_IN with null data, goes to fbUtil.
        super.onActivityResult(requestCode, resultCode, result);
        // request code 10 is the Google auth flow
        if (requestCode == AppRequest.Codes.GOOGLE_SIGN_IN && result != null) {
            googleUtil.handleAuth(result);
        } else
            fbUtil.onActivityResult(requestCode, resultCode, result);
    }

    @Override
    public void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
        super.onApplyThemeResource(theme, resid, first);
        // Passes each theme the activity applies on to the delegate, so the AppCompat views use
        // the same theme.
        delegate.setTheme(resid);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Attached fragments that are not TZFragment leave the tracked fragment unchanged.
        if(fragment instanceof TZFragment)
            currentFragment = (TZFragment) fragment;
    }

    @Override
    public void onBackPressed() {
        // When the fragment consumes back, the reference is cleared, so the next press reaches
        // super unless another TZFragment attaches first.
        if(currentFragment != null && currentFragment.onBackPressed()) {
            currentFragment = null;
            return;
        }
        // If super.onBackPressed throws, the trace is printed and finish closes the activity,
        // which also runs the exit animation.
        try {
            super.onBackPressed();
            overridePendingTransition(R.anim.push_start_in, R.anim.push_end_out);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onBuildHeaders(List<Header> target) {
        // The headers come from the settings_headers XML; each fragment they name must pass
        // isValidFragment.
        loadHeadersFromResource(R.xml.settings_headers, target);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The delegate's factory and onCreate run before super.onCreate so that inflated widgets
        // get AppCompat versions.
        delegate.installViewFactory();
        delegate.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.push_end_in, R.anim.push_start_out);
        // Logged-out users never see settings: the welcome screen opens and the setup below is
        // skipped.
        if(!app.isLogged()) {
            activityHelper.openWelcome(this);
            finish();
        } else {
            handleSystemBarsColors();
            // The swipe-to-close edge follows layout direction: right for RTL, left otherwise.
            Slidr.attach(this, new SlidrConfig.Builder().position(TZUtils.isRTL() ? SlidrPosition.RIGHT : SlidrPosition.LEFT).edge(true).build());
            ((ViewGroup) getListView().getParent().getParent()).setBackgroundColor(getResources().getColor(R.color.settings_background));
            getListView().setBackgroundColor(getResources().getColor(R.color.settings_background));
            getListView().setDivider(getResources().getDrawable(R.drawable.item_decoration_vertical_divider));
            // Runs the launch intent through the same OAuth handling as intents delivered later.
            onNewIntent(getIntent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDarkModeChangedEvent(KDarkModeChangedEvent event) {
        // Recreating reapplies the theme and reruns handleSystemBarsColors with the new mode.
        recreate();
    }

    @Subscribe
    public void onLoginEvent(LoginEvent e) {
        // Any posted LoginEvent closes settings, including the one that onSignUpResult posts.
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A nested "intent" extra is unwrapped: if the intent carries an Intent under "intent",
        // that inner intent's data is checked, otherwise the outer intent's own data is.
        intent = (intent.getParcelableExtra("intent") == null ? intent : ((Intent)intent.getParcelableExtra("intent")));
        Uri uri = intent.getData();
        // Matching is by URI prefix; a non-empty "denied" parameter reports failure, and otherwise
        // the oauth_verifier value, null if absent, is passed to doConnect.
        if(uri != null && uri.toString().startsWith("oauth://com.lantatia.tvshowtime.oauth.twitter")) {
            if(!StringUtils.isNullOrEmpty(uri.getQueryParameter("denied"))) {
                twUtil.notifyFailure(getString(R.string.TwitterConnectFailed));
            } else {
                String verifier = uri.getQueryParameter("oauth_verifier");
                twUtil.doConnect(this, verifier, false, true);
            }
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Walks up three parents from the list to its LinearLayout and inserts the app bar at
        // index 0 so it sits above the list; this depends on PreferenceActivity's view nesting.
        LinearLayout linearLayout = (LinearLayout) findViewById(android.R.id.list).getParent().getParent().getParent();
        AppBarLayout appBarLayout = (AppBarLayout) LayoutInflater.from(this).inflate(R.layout.settings_appbar, linearLayout, false);
        linearLayout.addView(appBarLayout, 0);
        // toolbar stays null until this point, so setTitle calls made earlier reach only the
        // activity title; onResume runs later and calls initToolbar again.
        toolbar = (Toolbar) appBarLayout.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    @Override
    public void onResume() {
        super.onResume();
        app.setCurrentScreen("/settings");
        initToolbar();
    }

    // request code 2 is the sign-up screen
    @OnActivityResult(2)
    public void onSignUpResult(int result) {
        // Only a completed sign-up is tracked; its callback posts LoginEvent, and onLoginEvent
        // then finishes this activity.
        if (result == RESULT_OK) {
            trackingHelper.track("settings-registration_completed", null, new RestNewUser(app.getUserId().intValue()), 0, () -> {
                bus.post(new LoginEvent());
                return Unit.INSTANCE;
            }, false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        app.sendFA(this, "/settings");
    }

    @Override
    public void setContentView(int resId) {
        // Inflation goes through the delegate instead of super, so the delegate builds the content
        // views.
        delegate.setContentView(resId);
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        // Before onPostCreate there is no toolbar, so only the activity title changes.
        if(toolbar != null)
            toolbar.setTitle(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Same null guard as the resource-id overload.
        if(toolbar != null)
            toolbar.setTitle(title);
    }
}
