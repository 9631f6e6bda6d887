/*
 * Shows the signed-in user's Twitter sharing settings and sends each change to the server.
 * onCreate loads the preference XML and fills it from app.getUser() through initValues. Later
 * edits reach onSharedPreferenceChanged, which calls setAutoTweet or setCustomTweet on a
 * background thread. When the reply is HTTP 200, those hand back to updateAutoTweet or
 * updateCustomTweet on the UI thread to redraw the preferences and save the user. TwitterUtil
 * reports to this fragment only between onStart and onStop, and its logout and login callbacks
 * post a SocialConnectEvent and leave the screen.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;

import com.cgollner.unclouded.preferences.SwitchPreferenceCompat;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.event.SocialConnectEvent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.helper.TwitterUtil;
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
public class AccountTwitterSettingsFragment extends TZPreferenceFragment implements TwitterUtil.OnLoginListener {

	/**
	 * Preference keys used both by findPreference, which looks them up in the screen loaded from
	 * account_twitter_settings, and by onSharedPreferenceChanged to tell which setting changed.
	 */
	private static final String ATTACH_EPISODE_CARD_SETTINGS = "attach_episode_card";

	private static final String CUSTOM_TWEET_SETTINGS = "custom_tweet_settings";

	private static final String AUTO_TWEET_SETTINGS = "auto_tweet_settings";

	private static final String TW_UNLINK_SETTINGS = "tw_unlink";

	/**
	 * Receives this fragment as its OnLoginListener only between onStart and onStop, so callbacks
	 * after onStop do not reach it.
	 */
	@Bean
	public TwitterUtil twUtil;
	@EventBusGreenRobot
	public EventBus bus;

	private void initToolbar() {
		getActivity().setTitle(R.string.TwitterAccountSectionTitle);
	}

	@AfterInject
	public void init() {
		setScreenName("/settings/twitter/configuration");
	}

	@UiThread
	public void initValues(RestUser user) {
		// When the local auto-share flag is on, the user has a linked account and the server copy
		// says not to publish, the local flag wins. setAutoTweet sends it to the server, and
		// updateAutoTweet applies it locally, but only if the fragment is already resumed.
		boolean autoShareTwitter = app.autoShareTwitter();
		if (autoShareTwitter && app.getUser() != null
				&& app.getUser().hasTwitterAccount()
				&& !user.getPublishOnTwitter()) {
			setAutoTweet(autoShareTwitter);
			updateAutoTweet(autoShareTwitter);
		}
		((SwitchPreferenceCompat) findPreference(AUTO_TWEET_SETTINGS))
				.setChecked(user.getPublishOnTwitter());
		((EditTextPreference) findPreference(CUSTOM_TWEET_SETTINGS)).setText(user
				.getCleanTwitterMessage());
		((EditTextPreference) findPreference(CUSTOM_TWEET_SETTINGS)).setSummary(user.getExampleTwitterMessage(getActivity()));
		((SwitchPreferenceCompat) findPreference(ATTACH_EPISODE_CARD_SETTINGS)).setChecked(user.attachEpisodeCard());
		// Returning true marks the click as handled.
		findPreference(TW_UNLINK_SETTINGS).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				twUtil.doDisconnect();
				return true;
			}
		});
		// Unlinking is offered only while the user has a linked Twitter account.
		findPreference(TW_UNLINK_SETTINGS).setEnabled(user.hasTwitterAccount());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.account_twitter_settings);
		// initValues reads the user's fields directly, so app.getUser() must not be null here.
		initValues(app.getUser());
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		initToolbar();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Auto-tweet is sent on its own, while the custom text and the episode-card switch travel
		// together. A change to either of those reads both current values. Nothing is sent unless
		// there is a user with a linked Twitter account, although the preference itself has
		// already changed locally.
		if (key.equals(AUTO_TWEET_SETTINGS)) {
			boolean autoTweet = sharedPreferences.getBoolean(
					AUTO_TWEET_SETTINGS, false);
			if (app.getUser() != null && app.getUser().hasTwitterAccount()) {
				setAutoTweet(autoTweet);
			}
		} else if (key.equals(CUSTOM_TWEET_SETTINGS) || key.equals(ATTACH_EPISODE_CARD_SETTINGS)) {
			String customTweet = sharedPreferences.getString(
					CUSTOM_TWEET_SETTINGS, "");
			Boolean attachCard = sharedPreferences.getBoolean(ATTACH_EPISODE_CARD_SETTINGS, false);

			if (app.getUser() != null && app.getUser().hasTwitterAccount()) {
				setCustomTweet(customTweet, attachCard);
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		twUtil.attach(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		twUtil.detach(this);
	}

	@Background
	public void setAutoTweet(boolean autoTweet) {
		// Only an HTTP 200 reply applies the value locally. Any other status is ignored, and
		// exceptions go to networkError.
		PostParameters params = new PostParameters();
		params.addPublishOnTwitter(autoTweet);
		try {
			if (app.setUserParameters(params).getStatusCode() == HttpStatus.OK) {
				updateAutoTweet(autoTweet);
			}
		} catch (Exception e) {
			networkError(e);
		}
	}

	@Background
	public void setCustomTweet(String customTweet, Boolean attachCard) {
		String message = buildTwitterMessage(customTweet, attachCard);
		RestUser user = app.getUser();
		// No request is sent if the built message equals the stored one. The in-memory user is
		// changed only when the server accepts the request.
		if (!message.equals(user.getTwitterMessage())) {
			PostParameters params = new PostParameters();
			// The request carries the raw text and the flag. The combined form from
			// buildTwitterMessage is only stored in the local user.
			params.addTwitterMessage(customTweet, attachCard);
			try {
				if (app.setUserParameters(params).getStatusCode() == HttpStatus.OK) {
					user.setTwitterMessage(message);
					updateCustomTweet(user, attachCard);
				}
			} catch (Exception e) {
				networkError(e);
			}
		}
	}

	/**
	 * For example, ("Watching", true) gives "Watching %EPISODE_CARD%", and ("Watching", false)
	 * gives "Watching".
	 */
	private String buildTwitterMessage(String customTweet, Boolean attachCard) {
		return attachCard ? customTweet + " %EPISODE_CARD%" : customTweet;
	}

	@Override
	public void twConnecting() {

	}

	@Override
	public void twDisconnecting() {
		// Greys out the unlink entry while a disconnect is under way.
		findPreference(TW_UNLINK_SETTINGS).setEnabled(false);
	}

	@UiThread
	@Override
	public void twFailure(String message) {
		RestUser user = app.getUser();
		// Restores the unlink entry from the current user, since twDisconnecting may have disabled
		// it.
		findPreference(TW_UNLINK_SETTINGS).setEnabled(user != null && user.hasTwitterAccount());
		TZUtils.showToast(getActivity(), message);
	}

	@Override
	public void twLoginSuccess(RestUser user) {
		// Other screens learn the new link state from the event before this one closes.
		bus.post(new SocialConnectEvent(user));
		getActivity().onBackPressed();
	}

	@Override
	public void twLogoutSuccess() {
		bus.post(new SocialConnectEvent(app.getUser()));
		getActivity().onBackPressed();
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void updateAutoTweet(boolean autoTweet) {
		// If the fragment is not resumed, nothing is applied: not the switch, the saved flag, or
		// the saved user.
		if (!isResumed()) {
			return;
		}
		((SwitchPreferenceCompat) findPreference(AUTO_TWEET_SETTINGS))
				.setChecked(autoTweet);
		// Stores both the app-level auto-share flag and the user's publish flag, so the two agree
		// the next time initValues runs.
		app.saveAutoShareTwitter(autoTweet);
		RestUser user = app.getUser();
		user.setPublishOnTwitter(autoTweet);
		app.setAndSaveUser(user);
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void updateCustomTweet(RestUser user, Boolean attachCard) {
		if (!isResumed()) {
			return;
		}
		// The user already holds the new message set by setCustomTweet. This saves it and redraws
		// the clean text and the example summary.
		app.setAndSaveUser(user);
		((EditTextPreference) findPreference(CUSTOM_TWEET_SETTINGS)).setText(user
				.getCleanTwitterMessage());
		((EditTextPreference) findPreference(CUSTOM_TWEET_SETTINGS)).setSummary(user.getExampleTwitterMessage(getActivity()));
		((SwitchPreferenceCompat) findPreference(ATTACH_EPISODE_CARD_SETTINGS)).setChecked(attachCard);
	}
}
