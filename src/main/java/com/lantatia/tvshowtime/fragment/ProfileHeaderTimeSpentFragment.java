/*
 * Shows how much time a user has spent watching, split into months, days, hours and minutes with
 * singular or plural labels. Views are filled in initViews, and a button linking to a friends
 * comparison shows only on the signed-in user's own profile. Show and episode events from the bus
 * redraw the panel, but only for the own profile and only while resumed.
 */
package com.lantatia.tvshowtime.fragment;

import android.view.View;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.UserActivity_;
import com.lantatia.tvshowtime.event.EpisodeEvent;
import com.lantatia.tvshowtime.event.ShowEvent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.helper.TimeSpent;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_profile_header_time_spent)
public class ProfileHeaderTimeSpentFragment extends ProfileHeaderFragment {
	
	@ViewById
	TextView timeSpent, daysCount, daysText, monthsCount, monthsText, hoursCount, hoursText, minutesCount, minutesText, compareWithFriends;
	
	@Bean
	OttoBus bus;

	@Override
	@AfterInject
	void init() {
		super.init();
		// Registered after the parent's init; the matching unregister is in onDestroy, so events
		// can arrive before any view exists and refreshViews must guard against that.
		bus.register(this);
	}
	
	@Override
	@AfterViews
	void initViews() {
		super.initViews();
		// Without a user the panel keeps its layout defaults.
		if(user == null)
			return;
		// Missing stats count as zero time, so every field then shows "00".
		int time = user.getStats() != null ? user.getStats().getTimeSpent() : 0;
		TimeSpent ts = TZUtils.computeTimeSpent(time);
		timeSpent.setText(TZUtils.timeSpentToString(getContext(), ts));
		monthsCount.setText(String.format("%02d", ts.months));
		// Counts below 2 use the singular label, so 0 and 1 months read "Month" and 5 reads
		// "Months"; %02d pads 5 to "05". Days, hours and minutes use the same rule.
		if(ts.months < 2)
			monthsText.setText(R.string.Month);
		else
			monthsText.setText(R.string.Months);
		daysCount.setText(String.format("%02d", ts.days));
		if(ts.days < 2)
			daysText.setText(R.string.Day);
		else
			daysText.setText(R.string.Days);
		hoursCount.setText(String.format("%02d", ts.hours));
		if(ts.hours < 2)
			hoursText.setText(R.string.Hour);
		else
			hoursText.setText(R.string.Hours);
		minutesCount.setText(String.format("%02d", ts.minutes));
		if(ts.minutes < 2)
			minutesText.setText(R.string.Minute);
		else
			minutesText.setText(R.string.Minutes);
		// The comparison button appears only when the shown user's id equals the signed-in user's
		// id.
		if(user.getId() == app.getUserId())
			compareWithFriends.setVisibility(View.VISIBLE);
		else
			compareWithFriends.setVisibility(View.GONE);
	}
	
	@Click
	void compareWithFriends() {
		UserActivity_.intent(getContext()).timeSpent(true).start();
	}
	
	@Override
	public void onDestroy() {
		// Unregistered before the parent's teardown so no event handler runs during or after it.
		bus.unregister(this);
		super.onDestroy();
	}
	
	@UiThread
	void refreshViews() {
		// Posted to the main thread; skipped unless the fragment is resumed, which also keeps it
		// from touching views that are not bound.
		if(!isResumed())
			return;
		initViews();
	}
	
	@Subscribe
	public void onShowEvent(ShowEvent event) {
		// Only a non-null show on the signed-in user's own profile triggers a redraw;
		// onEpisodeEvent applies the same rule to episodes.
		if(event.getShow() != null && user != null && user.getId() == app.getUserId())
			refreshViews();
	}
	
	@Subscribe
	public void onEpisodeEvent(EpisodeEvent event) {
		if(event.getEpisode() != null && user != null && user.getId() == app.getUserId())
			refreshViews();
	}

}
