/*
 * Shows and edits the signed-in user's auto-share settings, keeping the preference switches, the
 * cached RestUser and the server in step. onCreate inflates the preference XML and fills it from
 * app.getUser(). Each later change arrives in onSharedPreferenceChanged, which hands the new value
 * to a @Background method. That method posts one parameter through app.setUserParameters and, only
 * on HTTP 200, calls the matching @UiThread update method, which sets the switch and saves the
 * value on the cached user. Twitter auto-tweet goes through TwitterUtil instead, which reports
 * back through updateAutoTweet.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;

import com.cgollner.unclouded.preferences.SwitchPreferenceCompat;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.helper.FacebookUtil;
import com.lantatia.tvshowtime.helper.TwitterUtil;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.rest.PostParameters;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.springframework.http.HttpStatus;

@EFragment
public class AccountAutoShareSettingsFragment extends TZPreferenceFragment
		implements TwitterUtil.IAutoTweetCallback {

	/**
	 * Key of the preference that is enabled or disabled as a whole with Twitter auto-share; the
	 * other keys name single preferences in account_auto_share_settings.
	 */
	private static final String SHARE_SETTINGS = "share_settings";
	private static final String TW_AUTO_SHARE_SETTINGS = "auto_share_twitter_settings";
	private static final String SHARE_WATCHED_EPISODE_SETTINGS = "share_watched_episode_settings";
	private static final String SHARE_FOLLOWED_SHOW_SETTINGS = "share_followed_show_settings";
	private static final String SHARE_UNLOCKED_BADGE_SETTINGS = "share_unlocked_badge_settings";
	private static final String SHARE_TOOK_A_QUIZ_SETTINGS = "share_took_a_quiz_settings";
	private static final String ATTACH_EPISODE_CARD_SETTINGS = "attach_episode_card";
	private static final String CUSTOM_WATCHED_POST_SETTINGS = "custom_watched_post_settings";

	@Bean
	public TwitterUtil twUtil;
	@Bean
	public FacebookUtil fbUtil;

	@AfterInject
	public void init() {
		this.setScreenName("/settings/social_accounts/auto-share");
	}

	@UiThread
	public void initValues(RestUser user) {
		// With no user, nothing is filled and the preferences keep their stored values.
		if (user == null)
			return;
		boolean autoShareTwitter = app.autoShareTwitter();
		// When the app says auto-share is on and the user has Twitter but the server flag is off,
		// auto-tweet is requested again; TwitterUtil answers through updateAutoTweet.
		if (autoShareTwitter && user.hasTwitterAccount()
				&& !user.getPublishOnTwitter())
			twUtil.setAutoTweet(true, this);
		updateShareDependency(autoShareTwitter);
		SwitchPreferenceCompat autoTw = (SwitchPreferenceCompat) findPreference(TW_AUTO_SHARE_SETTINGS);
		autoTw.setChecked(user.getPublishOnTwitter());
		// The switch can only be used while the cached app user has a linked Twitter account.
		autoTw.setEnabled(app.getUser().hasTwitterAccount());
		SwitchPreferenceCompat watchedEp = (SwitchPreferenceCompat) findPreference(SHARE_WATCHED_EPISODE_SETTINGS);
		watchedEp.setChecked(user.getShareEpisodeEvents());
		SwitchPreferenceCompat followedShow = (SwitchPreferenceCompat) findPreference(SHARE_FOLLOWED_SHOW_SETTINGS);
		followedShow.setChecked(user.getShareShowEvents());
		SwitchPreferenceCompat unlockedBadge = (SwitchPreferenceCompat) findPreference(SHARE_UNLOCKED_BADGE_SETTINGS);
		unlockedBadge.setChecked(user.getShareBadgeEvents());
		SwitchPreferenceCompat tookAQuiz = (SwitchPreferenceCompat) findPreference(SHARE_TOOK_A_QUIZ_SETTINGS);
		tookAQuiz.setChecked(user.getShareQuizEvents());
		EditTextPreference customWatchedPost = (EditTextPreference) findPreference(CUSTOM_WATCHED_POST_SETTINGS);
		customWatchedPost.setText(user.getCleanTwitterMessage());
		customWatchedPost
				.setSummary(user.getExampleTwitterMessage(getActivity()));
		SwitchPreferenceCompat attachEpisodeCard = (SwitchPreferenceCompat) findPreference(ATTACH_EPISODE_CARD_SETTINGS);
		attachEpisodeCard.setChecked(user.attachEpisodeCard());
	}

	private void initToolbar() {
		getActivity().setTitle(R.string.AutoShare);
	}

	private void updateShareDependency(boolean autoShare) {
		findPreference(SHARE_SETTINGS).setEnabled(autoShare);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Load the preferences from an XML resource
		this.addPreferencesFromResource(R.xml.account_auto_share_settings);
		initValues(app.getUser());
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// Each branch reads the new value with its own default: true for the four event switches,
		// false for auto-tweet and the card flag, and "" for the message.
		if (key.equals(TW_AUTO_SHARE_SETTINGS)) {
			boolean autoShare = sharedPreferences.getBoolean(
					TW_AUTO_SHARE_SETTINGS, false);
			// Twitter is only contacted for a user with a linked account, but the dependent share
			// group is enabled or disabled in any case.
			if (app.getUser() != null && app.getUser().hasTwitterAccount())
				twUtil.setAutoTweet(autoShare, this);
			updateShareDependency(autoShare);
		} else if (key.equals(SHARE_WATCHED_EPISODE_SETTINGS)) {
			setAutoShareEpisodeEvents(sharedPreferences.getBoolean(
					SHARE_WATCHED_EPISODE_SETTINGS, true));
		} else if (key.equals(SHARE_FOLLOWED_SHOW_SETTINGS)) {
			setAutoShareShowEvents(sharedPreferences.getBoolean(
					SHARE_FOLLOWED_SHOW_SETTINGS, true));
		} else if (key.equals(SHARE_UNLOCKED_BADGE_SETTINGS)) {
			setAutoShareBadgeEvents(sharedPreferences.getBoolean(
					SHARE_UNLOCKED_BADGE_SETTINGS, true));
		} else if (key.equals(SHARE_TOOK_A_QUIZ_SETTINGS)) {
			setAutoShareQuizEvents(sharedPreferences.getBoolean(
					SHARE_TOOK_A_QUIZ_SETTINGS, true));
		} else if (key.equals(CUSTOM_WATCHED_POST_SETTINGS)
				|| key.equals(ATTACH_EPISODE_CARD_SETTINGS)) {
			String message = sharedPreferences.getString(
					CUSTOM_WATCHED_POST_SETTINGS, "");
			Boolean attachCard = sharedPreferences.getBoolean(
					ATTACH_EPISODE_CARD_SETTINGS, false);
			if (app.getUser() != null)
				setCustomTweet(message, attachCard);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the activity title is set again when returning to this screen.
		initToolbar();
	}

	/**
	 * For example, "Just watched" with the card flag on gives "Just watched %EPISODE_CARD%"; with
	 * the flag off, the text is unchanged.
	 */
	private String buildTwitterMessage(String message, Boolean attachEpisodeCard) {
		if (attachEpisodeCard)
			return message + " %EPISODE_CARD%";
		else
			return message;
	}

	@Background
	public void setCustomTweet(String message, Boolean attachEpisodeCard) {
		// Skips the request when the built message matches the stored one. Callers check getUser
		// for null first.
		String fullMessage = buildTwitterMessage(message, attachEpisodeCard);
		RestUser user = app.getUser();
		if (!fullMessage.equals(user.getTwitterMessage())) {
			PostParameters postParams = new PostParameters();
			// The raw message and the flag are posted, not fullMessage.
			postParams.addTwitterMessage(message, attachEpisodeCard);
			try {
				if (app.setUserParameters(postParams).getStatusCode() == HttpStatus.OK) {
					// The user takes the new message only once the server has accepted it.
					user.setTwitterMessage(fullMessage);
					updateCustomTweet(user, attachEpisodeCard);
				}
			} catch (Exception e) {
				networkError(e);
			}
		}
	}

	/**
	 * REUSE runs the method at once when the caller is already on the UI thread.
	 */
	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void updateCustomTweet(RestUser user, Boolean attachEpisodeCard) {
		// If the fragment is no longer resumed, the user is not saved here either, even though the
		// server has already accepted the change.
		if (!isResumed())
			return;
		app.setAndSaveUser(user);
		EditTextPreference customWatchedPost = (EditTextPreference) findPreference(CUSTOM_WATCHED_POST_SETTINGS);
		// Writing the text back can raise another change event; the equality check in
		// setCustomTweet then stops a repeat request for the same message.
		customWatchedPost.setText(user.getCleanTwitterMessage());
		customWatchedPost
				.setSummary(user.getExampleTwitterMessage(getActivity()));
		SwitchPreferenceCompat attachEpisodeCardPreference = (SwitchPreferenceCompat) findPreference(ATTACH_EPISODE_CARD_SETTINGS);
		attachEpisodeCardPreference.setChecked(attachEpisodeCard);
	}

	/**
	 * Same flow as the other three event switches: post one flag, and update only on HTTP 200. On
	 * any other status the switch keeps the user's choice, and exceptions go to networkError.
	 */
	@Background
	public void setAutoShareEpisodeEvents(boolean autoShare) {
		PostParameters postParams = new PostParameters();
		postParams.addShareEpisodeEvents(autoShare);
		try {
			if (app.setUserParameters(postParams).getStatusCode() == HttpStatus.OK)
				updateAutoShareEpisodeEvents(autoShare);
		} catch (Exception e) {
			networkError(e);
		}
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void updateAutoShareEpisodeEvents(boolean autoShare) {
		if (!isResumed())
			return;
		SwitchPreferenceCompat watchedEp = (SwitchPreferenceCompat) findPreference(SHARE_WATCHED_EPISODE_SETTINGS);
		watchedEp.setChecked(autoShare);
		RestUser user = app.getUser();
		user.setShareEpisodeEvents(autoShare);
		app.setAndSaveUser(user);
	}

	@Background
	public void setAutoShareShowEvents(boolean autoShare) {
		PostParameters postParams = new PostParameters();
		postParams.addShareShowEvents(autoShare);
		try {
			if (app.setUserParameters(postParams).getStatusCode() == HttpStatus.OK)
				updateAutoShareShowEvents(autoShare);
		} catch (Exception e) {
			networkError(e);
		}
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void updateAutoShareShowEvents(boolean autoShare) {
		if (!isResumed())
			return;
		SwitchPreferenceCompat followedShow = (SwitchPreferenceCompat) findPreference(SHARE_FOLLOWED_SHOW_SETTINGS);
		followedShow.setChecked(autoShare);
		RestUser user = app.getUser();
		user.setShareShowEvents(autoShare);
		app.setAndSaveUser(user);
	}

	@Background
	public void setAutoShareBadgeEvents(boolean autoShare) {
		PostParameters postParams = new PostParameters();
		postParams.addShareBadgeEvents(autoShare);
		try {
			if (app.setUserParameters(postParams).getStatusCode() == HttpStatus.OK)
				updateAutoShareBadgeEvents(autoShare);
		} catch (Exception e) {
			networkError(e);
		}
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void updateAutoShareBadgeEvents(boolean autoShare) {
		if (!isResumed())
			return;
		SwitchPreferenceCompat unlockedBadge = (SwitchPreferenceCompat) findPreference(SHARE_UNLOCKED_BADGE_SETTINGS);
		unlockedBadge.setChecked(autoShare);
		RestUser user = app.getUser();
		user.setShareBadgeEvents(autoShare);
		app.setAndSaveUser(user);
	}

	@Background
	public void setAutoShareQuizEvents(boolean autoShare) {
		PostParameters postParams = new PostParameters();
		postParams.addShareQuizEvents(autoShare);
		try {
			if (app.setUserParameters(postParams).getStatusCode() == HttpStatus.OK)
				updateAutoShareQuizEvents(autoShare);
		} catch (Exception e) {
			networkError(e);
		}
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void updateAutoShareQuizEvents(boolean autoShare) {
		if (!isResumed())
			return;
		SwitchPreferenceCompat tookAQuiz = (SwitchPreferenceCompat) findPreference(SHARE_TOOK_A_QUIZ_SETTINGS);
		tookAQuiz.setChecked(autoShare);
		RestUser user = app.getUser();
		user.setShareQuizEvents(autoShare);
		app.setAndSaveUser(user);
	}

	@Override
	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void updateAutoTweet(boolean active) {
		if (!isResumed())
			return;
		SwitchPreferenceCompat autoTw = (SwitchPreferenceCompat) findPreference(TW_AUTO_SHARE_SETTINGS);
		autoTw.setChecked(active);
	}

}
