/*
 * Settings screen for the linked Facebook account. onCreate loads the preferences and shows the
 * user's publish-on-Facebook flag and whether unlinking is possible. Changing the auto-share
 * switch sends the new value to the server in the background. Only an HTTP 200 reply makes
 * updateAutoShare set the switch, the stored flag and the saved user on the UI thread. Between
 * onStart and onStop the fragment is FacebookUtil's login listener: login or logout results post a
 * SocialConnectEvent on the bus and close the screen through a back press.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;

import com.cgollner.unclouded.preferences.SwitchPreferenceCompat;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.event.SocialConnectEvent;
import com.lantatia.tvshowtime.helper.FacebookUtil;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.rest.PostParameters;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.greenrobot.eventbus.EventBus;
import org.springframework.http.HttpStatus;

@EFragment
public class AccountFacebookSettingsFragment extends TZPreferenceFragment implements FacebookUtil.OnLoginListener {

    /**
     * Preference keys; the auto-share key is also the SharedPreferences key read in
     * onSharedPreferenceChanged.
     */
    private static final String AUTO_SHARE_SETTINGS = "auto_share_settings";
    private static final String FB_UNLINK_SETTINGS = "fb_unlink";
    @Bean
    public FacebookUtil fbUtil;
    @EventBusGreenRobot
    public EventBus bus;

    @Override
    public void fbLoginSuccess(RestUser user) {
        // Posts the user returned by the login, while logout posts whatever user the app currently
        // holds.
        bus.post(new SocialConnectEvent(user));
        getActivity().onBackPressed();
    }

    @Override
    public void fbLogoutSuccess() {
        bus.post(new SocialConnectEvent(app.getUser()));
        getActivity().onBackPressed();
    }

    @Override
    public void fbConnecting() {
    }

    @Override
    public void fbDisconnecting() {
        // Keeps the unlink entry from being pressed again while disconnecting; in this class only
        // initValues enables it again.
        findPreference(FB_UNLINK_SETTINGS).setEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        initToolbar();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
	public void onStart() {
        super.onStart();
		// attach and detach are paired in onStart and onStop, so listener callbacks arrive only
		// while the fragment is started.
		fbUtil.attach(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		fbUtil.detach(this);
	}

    @UiThread
    public void fbFailure(String message) {
        TZUtils.showToast(getActivity(), message);
    }

    @AfterInject
    public void init() {
        // Runs during injection, before onCreate adds the preferences, so it must not look them
        // up.
        setScreenName("/settings/facebook/configuration");
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void refreshFb(boolean hasAccount) {
        // A call that arrives while the screen is not resumed changes nothing.
        if (!isResumed()) {
            return;
        }
        findPreference(AUTO_SHARE_SETTINGS).setEnabled(hasAccount);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences must exist before initValues, which looks them up by key and would get null
        // otherwise.
        addPreferencesFromResource(R.xml.account_facebook_settings);
        initValues(app.getUser());
    }

    @UiThread
    public void initValues(RestUser user) {
        SwitchPreferenceCompat autoSharePreference = (SwitchPreferenceCompat) findPreference(AUTO_SHARE_SETTINGS);
        autoSharePreference.setChecked(user.getPublishOnFacebook());

        findPreference(FB_UNLINK_SETTINGS).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Both calls run on a click, disconnect before doDisconnect; returning true marks
                // the click as handled.
                fbUtil.disconnect();
                fbUtil.doDisconnect();
                return true;
            }

        });
        findPreference(FB_UNLINK_SETTINGS).setEnabled(user.hasFacebookAccount());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result so FacebookUtil can finish its login flow.
        fbUtil.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals(AUTO_SHARE_SETTINGS)) {
            boolean autoShare = sharedPreferences.getBoolean(AUTO_SHARE_SETTINGS, false);
            // Without a user or a linked Facebook account the switch changes only locally and
            // nothing is sent.
            if (app.getUser() != null && app.getUser().hasFacebookAccount())
                setAutoShare(autoShare);
        }
    }

    @Background
    public void setAutoShare(boolean autoshare) {
        PostParameters parameters = new PostParameters();
        parameters.addPublishOnFacebook(autoshare);
        try {
            // Any status other than OK leaves local state unchanged; an exception goes to
            // networkError instead.
            if (app.setUserParameters(parameters).getStatusCode() == HttpStatus.OK) {
                updateAutoShare(autoshare);
            }
        } catch (Exception e) {
            networkError(e);
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void updateAutoShare(boolean autoshare) {
        // If the reply comes after the screen left the resumed state, the server has the new value
        // but the switch, stored flag and saved user are not updated.
        if (!isResumed()) {
            return;
        }
        SwitchPreferenceCompat autoSharePreference = (SwitchPreferenceCompat) findPreference(AUTO_SHARE_SETTINGS);
        autoSharePreference.setChecked(autoshare);
        // The flag is written both on its own and in the saved user so the two stay in step.
        app.saveAutoShareFacebook(autoshare);
        RestUser user = app.getUser();
        user.setPublishOnFacebook(autoshare);
        app.setAndSaveUser(user);
    }

    private void initToolbar() {
        getActivity().setTitle(R.string.FacebookAccountSectionTitle);
    }
}
