/*
 * Drives the onboarding flow as a small step machine. A step counter picks the fragment to show
 * (sign-up, show selection or show progress), and any step past those runs the setup finish.
 * Fragments and login callbacks move the flow forward through onNextStep. onShowSelected gathers
 * the chosen shows into state that survives recreation. Finishing posts the selection, plus the
 * time spent received on the event bus, to the server on a background thread, fires tracking
 * events, then returns to the UI thread to open the main screen in a cleared task.
 */
package com.lantatia.tvshowtime.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.app.ActivityOptionsCompat;
import android.view.View;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.JsonObject;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.TVShowTimeObjects;
import com.lantatia.tvshowtime.adapter.KMainPagerAdapter;
import com.lantatia.tvshowtime.event.TimeSpentConfiguredEvent;
import com.lantatia.tvshowtime.fragment.GetStartedAddShowsFragment_;
import com.lantatia.tvshowtime.fragment.GetStartedShowProgressFragment_;
import com.lantatia.tvshowtime.fragment.GetStartedSignUpFragment;
import com.lantatia.tvshowtime.fragment.GetStartedSignUpFragment_;
import com.lantatia.tvshowtime.helper.FacebookUtil;
import com.lantatia.tvshowtime.helper.FollowUtil;
import com.lantatia.tvshowtime.helper.TwitterUtil;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.rest.PostFollowUsers;
import com.lantatia.tvshowtime.rest.PostShowsSetup;
import com.lantatia.tvshowtime.tracking.TrackingHelper;
import com.lantatia.tvshowtime.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EActivity(R.layout.activity_tz)
@OptionsMenu(R.menu.get_started)
public class GetStartedActivity extends TZSupportActivity implements
		TVShowTimeApplication.OnUserChangeListener, GetStartedSignUpFragment.OnSignupListener,
		FacebookUtil.OnLoginListener, TwitterUtil.OnLoginListener {

	@Bean
	FacebookUtil fbUtil;
	@Bean
	TwitterUtil twUtil;

	/**
	 * Current onboarding step, starting at 0. The launching intent may set it, and it survives
	 * recreation. Values 0, 1 and 2 pick a fragment in updateView; any other value finishes setup.
	 */
	@Extra
	@InstanceState
	Integer mStep = 0;

	/**
	 * When true, updateView always shows the progress fragment in setup-progress mode, whatever
	 * the step.
	 */
	@Extra
	@InstanceState
	Boolean setupProgress = false;
	/**
	 * Passed on to the fragments. It also makes onShowSelected follow or unfollow each show at
	 * once instead of only collecting it.
	 */
	@Extra
	@InstanceState
	Boolean finishSetup = false;
	@Extra
	@InstanceState
	Boolean openedFromBanner = false;
	/**
	 * Shows chosen during onboarding; markShows posts them in one batch.
	 */
	@InstanceState
	ArrayList<RestShow> selectedShows = new ArrayList<RestShow>();

	/**
	 * Stays 0 until the first updateProgress call sets it to 4.
	 */
	@InstanceState
	int totalSteps = 0;

	@Bean
	FollowUtil followUtil;

	/**
	 * Forwarded unchanged to the main activity when setup finishes.
	 */
	@Extra
	@InstanceState
	Uri intentData;

	@Bean
	TrackingHelper trackingHelper;
	@EventBusGreenRobot
	EventBus bus;

	@ViewById
	View loading;

	@AfterInject
	void init() {
		app.setStopGettingTrackingData(true);
	}

	@AfterViews
	void initViews() {
		// Wraps a step received from the intent; for example, step 5 becomes 1 with 4 total steps.
		updateProgress(mStep);
		updateView(false);
	}

	/**
	 * Java's % keeps the sign of the dividend, so only non-negative steps are wrapped into
	 * 0..totalSteps-1; for example, 3 + 1 = 4 becomes 0.
	 */
	private void updateProgress(int step) {
		if (totalSteps == 0)
			totalSteps = 4;
		mStep = (step) % totalSteps;
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	void updateView(boolean animate) {
		// The step field is already updated, so when the activity is not resumed only the fragment
		// swap is skipped.
		if (!isActivityResumed())
			return;
		// With 4 total steps, the fragments are told there are 2 counted steps.
		int stepCount = totalSteps - 2;
		if (setupProgress) {
			loadFragment(GetStartedShowProgressFragment_.builder()
					.setupProgress(setupProgress).stepsCount(stepCount)
					.stepIndex(mStep).build(), animate);
		} else if (mStep == 0) {
			loadFragment(GetStartedSignUpFragment_.builder()
					.showBackAsCrossButton(true).build(), animate);
		} else if (mStep == 1) {
			// The add-shows screen is always loaded without animation, whatever the caller asks.
			loadFragment(GetStartedAddShowsFragment_.builder()
					.finishSetup(finishSetup).stepsCount(stepCount)
					.stepIndex(mStep).build(), false);
		} else if (mStep == 2) {
			loadFragment(GetStartedShowProgressFragment_.builder()
					.finishSetup(finishSetup).stepsCount(stepCount)
					.stepIndex(mStep).build(), animate);
		} else {
			// Step 3, or any value not matched above, ends onboarding.
			finishSetup();
		}
	}

	@Override
	public void onLaterStep() {
		// Marks the user as logged in so that finish() opens the main screen even when sign-up was
		// skipped.
		app.setLogged(true);
		onNextStep();
	}

	@Override
	public void onNextStep() {
		updateProgress(mStep + 1);
		updateView(true);
	}

	@UiThread
	void finishSetup() {
		if (!isActivityResumed())
			return;
		loading();
		// Runs on a background thread and calls finish(count) back on the UI thread, which hides
		// the loading view shown just above.
		markShows(getSelectedShows());
		// Each link is null-checked because the tracking data and its referrer may be absent.
		if (app.getTrackingData() != null
				&& app.getTrackingData().getReferrer() != null
				&& app.getTrackingData().getReferrer().isFollowing()
				&& !app.getTrackingData().getReferrer().isFollower()) {
			addAsfriend(app.getTrackingData().getReferrer().getId());
			trackingHelper.sendBrazeEvent(
					"onboarding_vif_referral_friend_followed", null);
		}
		trackingHelper.sendBrazeEvent(
				"onboarding_registration_completed", "user-id",
				app.getUserId().intValue());
		trackingHelper.sendAppsFlyerEvent(this, "onboarding_registration_completed",
				"user-id", app.getUserId());
		trackingHelper.sendApptimizeEvent("onboarding_registration_completed");
		trackingHelper.sendLegacyAPIEvent("onboarding_registration_completed",
				TVShowTimeObjects.USER.toString(), String.valueOf(app.getUserId()), null);
	}

	@Background
	public void getSeasonsData() {
		// The ids are sent in List.toString form, for example "[12, 34]".
		List<Integer> ids = new ArrayList<Integer>();
		for (RestShow show : getSelectedShows())
			ids.add(show.getId());
		try {
            List<RestShow> shows = app.getRestClient().getEpisodesForShows(ids.toString());
            if (shows == null)
                return;
            for (RestShow show : shows) {
                // Returned shows are matched to the selected ones through RestShow equality; shows
                // not in the selection are skipped.
                int index = getSelectedShows().indexOf(show);
                if (index < 0)
                    continue;
                RestShow selectedShow = getSelectedShows().get(index);
                selectedShow.setEpisodes(show.getEpisodes());
                selectedShow.computeSeasonsData();
            }
			// Advances only when the request returns a non-null list. On null or an exception the
			// step stays put. updateView posts itself to the UI thread, so calling it from here is
			// allowed.
			onNextStep();
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	@Background
	void markShows(Collection<RestShow> shows) {
		try {
			// ts is still 0 unless a TimeSpentConfiguredEvent arrived earlier.
			if (app.getUser().getStats() != null)
				app.getUser().getStats().setTimeSpent(ts);
			app.getRestClient().setupShows(
					app.getUserId(),
					new PostShowsSetup(shows, "onboarding"));
			sendEvents(shows);
			trackingHelper.sendAppsFlyerEvent(this, "show_added", "user-id",
					app.getUserId());
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
		// Reached even when the request throws, so the loading view is always cleared and the
		// local selection count is used.
		finish(shows.size());
	}

	@Background
	void sendEvents(Collection<RestShow> shows) {
		// Sends one Braze event and one legacy event per show, each carrying the show id and the
		// section and row where it was picked.
		for (RestShow show : shows) {
			JsonObject properties = new JsonObject();
			properties.addProperty("show_id", show.getId());
			properties
					.addProperty("location_section", show.getSectionName());
			properties.addProperty("location_row", show.getRow());
			trackingHelper.sendBrazeEvent("show_added",
					properties);
			trackingHelper.sendLegacyAPIEvent("show_added", TVShowTimeObjects.SHOW.toString(),
					String.valueOf(show.getId()), properties);
		}
	}

	@Background
	void addAsfriend(int referralId) {
		try {
			app.getRestClient().followUsers(app.getUserId(),
					new PostFollowUsers(referralId));
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	@UiThread
	void finish(int count) {
		if (!isActivityResumed())
			return;
		loaded();
		// When the user is not logged in, only the loading view is hidden and the activity stays
		// open.
		if (app.isLogged()) {
            if (app.getUser() != null)
                app.getUser().setHasShows(count);
			app.userHelper.recoverUserParameters(app.getUser(), null);
			// The clear-task flags drop onboarding from the back stack, so pressing back in the
			// main screen cannot return here.
			KMainActivity_.intent(this)
					.intentData(intentData)
					.page(KMainPagerAdapter.PAGES.SHOWS.ordinal())
					.flags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK
							| Intent.FLAG_ACTIVITY_NO_ANIMATION)
					.withOptions(
							ActivityOptionsCompat.makeCustomAnimation(this, R.anim.push_down_in,
									R.anim.push_down_out).toBundle()).start();
		}
	}

	/**
	 * Keeps selectedShows in step with each show's followed flag, without adding duplicates.
	 * Deselecting a show also resets its watch progress to season 1, episode 0.
	 */
	public void onShowSelected(RestShow show) {
		if (show.isFollowed() && !selectedShows.contains(show))
			selectedShows.add(show);
		else if (!show.isFollowed() && selectedShows.contains(show)) {
			show.setLastSeasonWatched(1);
			show.setLastEpisodeWatched(0);
			selectedShows.remove(show);
		}
		// In finish-setup mode the change is also sent to the server right away through
		// followUtil.
		if (finishSetup) {
			if (show.isFollowed())
				followUtil.follow(getBaseContext(), new RestNewTvShow(
						show), null, "shows-selection", null,
						false, false);
			else
				followUtil.unfollow(getBaseContext(), new RestNewTvShow(
						show), null, "shows-selection", false);
		}
	}

	public List<RestShow> getSelectedShows() {
		// The null fallback is a new list on each call, so anything added to it is lost.
		return selectedShows == null ? new ArrayList<RestShow>()
				: selectedShows;
	}

	public int getSelectedShowsCount() {
		return getSelectedShows().size();
	}

	public boolean containsSelectedShows(int showId) {
		// Builds a probe show from the id; it is found only if RestShow equality matches it to a
		// stored show.
		return getSelectedShows().contains(new RestShow(showId));
	}

	@UiThread
	void loading() {
		if (!isActivityResumed())
			return;
		loading.setVisibility(View.VISIBLE);
	}

	@UiThread
	void loaded() {
		if (!isActivityResumed())
			return;
		loading.setVisibility(View.GONE);
	}

	@Override
	protected void load() {
		Uri uri = getIntent().getData();
		// Handles Twitter OAuth redirects that arrive as the intent data; any other URI is
		// ignored.
		if (uri != null && uri.toString().startsWith("oauth://com.lantatia.tvshowtime.oauth.twitter")) {
			// A non-empty "denied" parameter means the user refused access, so the failure is
			// reported instead of connecting.
			if (!StringUtils.isNullOrEmpty(uri.getQueryParameter("denied")))
				twUtil.notifyFailure(getString(R.string.TwitterConnectFailed));
			else {
				String oauthVerifier = uri
						.getQueryParameter("oauth_verifier");
				twUtil.doConnect(this, oauthVerifier, false, false);
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The step is moved back after the default back handling has run.
		updateProgress(mStep - 1);
		overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		trackingHelper.sendBrazeEvent(
				"onboarding_registration_started", null);
		trackingHelper.sendAppsFlyerEvent(this, "onboarding_registration_started", null, null);
		trackingHelper.sendApptimizeEvent("onboarding_registration_started");
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The social login helpers receive callbacks only between onStart and onStop.
		twUtil.attach(this);
		fbUtil.attach(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered only while resumed, so user-change callbacks cannot advance the step while
		// the activity is paused.
		app.attach(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		app.detach(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		twUtil.detach(this);
		fbUtil.detach(this);
	}

	/**
	 * Time spent from the last TimeSpentConfiguredEvent; markShows copies it into the user's
	 * stats.
	 */
	private int ts = 0;

	@Subscribe
	public void onTimeSpentConfiguredEvent(TimeSpentConfiguredEvent event) {
		if (event == null)
			return;
		ts = event.getTimeSpent();
	}

	@Override
	public void fbConnecting() {

	}

	@Override
	public void fbLoginSuccess(RestUser user) {
		// A returning user who already has shows skips onboarding and goes straight to the main
		// screen.
		if (user.hasShows() > 0)
			KMainActivity_
					.intent(this)
					.flags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK
							| Intent.FLAG_ACTIVITY_NO_ANIMATION)
					.withOptions(
							ActivityOptionsCompat.makeCustomAnimation(this, R.anim.push_down_in,
									R.anim.push_down_out).toBundle()).start();
	}

	@Override
	public void fbFailure(String error) {
		// Clears any loading state before showing the error text.
		loaded();
		Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void fbDisconnecting() {

	}

	@Override
	public void fbLogoutSuccess() {

	}

	@Override
	public void twConnecting() {

	}

	@Override
	public void twLoginSuccess(RestUser user) {
		if (user.hasShows() > 0)
			KMainActivity_
					.intent(this)
					.flags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK
							| Intent.FLAG_ACTIVITY_NO_ANIMATION)
					.withOptions(
							ActivityOptionsCompat.makeCustomAnimation(this, R.anim.push_down_in,
									R.anim.push_down_out).toBundle()).start();
	}

	@Override
	public void twFailure(String error) {

	}

	@Override
	public void twDisconnecting() {

	}

	@Override
	public void twLogoutSuccess() {

	}

	@Override
	public void onUserChanging() {

	}

	@Override
	public void onUserChanged(RestUser user) {
		// The Braze user is set only for a non-null user, but the step advances in either case.
		if (user != null)
			app.initBrazeUser(user.getId());
		onNextStep();
	}

	@Override
	public void onUserFailed() {

	}
}
