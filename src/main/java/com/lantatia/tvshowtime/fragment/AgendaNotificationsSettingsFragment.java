/*
 * Shows the agenda notification settings screen: a row for the user's default settings and a list
 * of shows fed by NotificationsSettingsShowsAdapter. initViews fills the default row from the
 * user's default diffusion and notification offset. Tapping that row opens the per-show settings
 * fragment. The adapter is attached and loaded in onResume and detached in onPause. Its load
 * callbacks toggle the loading indicator only while the fragment is resumed.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Build;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.adapter.NotificationsSettingsShowsAdapter;
import com.lantatia.tvshowtime.adapter.TZArrayAdapter;
import com.lantatia.tvshowtime.helper.TZUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.UiThread.Propagation;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fg_agenda_notifications_settings)
public class AgendaNotificationsSettingsFragment extends TZFragment implements TZArrayAdapter.OnLoadListener {
	private static final String TAG = AgendaNotificationsSettingsFragment.class.getSimpleName();
	@ViewById
	Toolbar toolbar;
	@ViewById
	ListView showsList;
	@App
	TVShowTimeApplication app;
	@ViewById
	View defaultSettings;
	@ViewById
	ImageView showPoster;
	@ViewById
	TextView showName;
	@ViewById
	TextView showAirDate;
	@ViewById
	TextView showNotificationOffset;
	@Bean
	NotificationsSettingsShowsAdapter adapter;

	@AfterViews
	void initViews() {
		// setElevation exists only from API 21, so older devices keep the toolbar without
		// elevation.
		if (Build.VERSION.SDK_INT >= 21) {
			toolbar.setElevation(16);
		}
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});
		// Without a user, the list gets no adapter and the default row is left unconfigured; only
		// back navigation is wired.
		if (app.getUser() == null)
			return;
		adapter.bind(this);
		showsList.setAdapter(adapter);
		defaultSettings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The new fragment is bound to this one and replaces the whole activity content.
				// It is added to the back stack, so Back returns to this screen.
				AgendaNotificationsSettingsShowFragment fragment = new AgendaNotificationsSettingsShowFragment_();
				fragment.bind(AgendaNotificationsSettingsFragment.this);
				getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).addToBackStack(null).commit();
			}
		});
		showPoster.setImageResource(R.drawable.ic_default_show);
		showName.setText(getString(R.string.default_settings));

		// Only four diffusion values produce text. Any other value, null included, leaves text
		// null and showAirDate unchanged.
		String defaultSub = app.getUser().getDefaultDiffusion();
		String text = null;
		if ("".equals(defaultSub))
			text = getString(R.string.select_sub_original_diffusion);
		else if ("France".equals(defaultSub))
			text = String.format(getString(R.string.preferences_show_all_2), getResources().getString(R.string.sub_france));
		else if ("UK".equals(defaultSub))
			text = String.format(getString(R.string.preferences_show_all_2), getResources().getString(R.string.sub_uk));
		else if ("original".equals(defaultSub))
			text = String.format(getString(R.string.preferences_show_all_2), getResources().getString(R.string.sub_original));
		if (!TZUtils.isNullOrEmpty(text))
			showAirDate.setText(TZUtils.toSpanned(getActivity(), text, R.color.text_white));

		// The offset is split as minutes, and a negative value means before. For example, -90
		// becomes 90, giving hrs 1 and min 30 and the hours-and-minutes "before" string.
		int offset = app.getUser().getDefaultNotificationOffset();
		text = null;
		if (offset == 0)
			text = getString(R.string.real_time);
		else if (offset < 0) {
			offset *= -1;
			int hrs = offset / 60;
			int min = offset % 60;
			String before = null;
			// Whole hours use the hours-only string: 120 gives hrs 2 and min 0. Under an hour, 45
			// gives hrs 0 and uses the minutes-only string.
			if (min == 0)
				before = String.format(getString(R.string.before_hours_only), hrs);
			else if (hrs == 0)
				before = String.format(getString(R.string.before_minutes_only), min);
			else
				before = String.format(getString(R.string.before_hours_and_minutes), hrs, min);
			text = String.format(getString(R.string.notify_x_before), before);
		} else {
			// Positive offsets split the same way but use the "after" strings; for example, 150
			// gives hrs 2 and min 30.
			int hrs = offset / 60;
			int min = offset % 60;
			String after = null;
			if (min == 0)
				after = String.format(getString(R.string.after_hours_only), hrs);
			else if (hrs == 0)
				after = String.format(getString(R.string.after_minutes_only), min);
			else
				after = String.format(getString(R.string.after_hours_and_minutes), hrs, min);
			text = String.format(getString(R.string.notify_x_before), after);
		}
		if (!TZUtils.isNullOrEmpty(text))
			showNotificationOffset.setText(TZUtils.toSpanned(getActivity(), text, R.color.text_white));
	}

	/**
	 * Skips the request when the adapter already reports loaded data, so returning to the screen
	 * does not reload it.
	 */
	private void load() {
		if (!adapter.isLoaded())
			adapter.load();
	}

	public void reset() {
		adapter.reset();
	}

	/**
	 * With REUSE, the body runs directly when already on the UI thread and is posted otherwise.
	 * The isResumed check leaves the indicator alone when the fragment is not resumed.
	 */
	@Override
	@UiThread(propagation = Propagation.REUSE)
	public void onLoading(int firstVisibleItem, int visibleItemCount) {
		if (isResumed())
			loading.setVisibility(View.VISIBLE);
	}

	@Override
	@UiThread(propagation = Propagation.REUSE)
	public void onLoaded(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (isResumed())
			loading.setVisibility(View.GONE);
	}

	@Override
	@UiThread(propagation = Propagation.REUSE)
	public void onError(int firstVisibleItem, int visibleItemCount, int totalItemCount, Exception e) {
		// An error first hides the indicator through onLoaded and then reports through
		// networkError. Both steps are skipped when the fragment is not resumed.
		if (isResumed()) {
			onLoaded(firstVisibleItem, visibleItemCount, totalItemCount);
			networkError(null, e);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Passes this settings path to app.sendFA each time the fragment starts.
		app.sendFA(getActivity(), "/settings/notifications");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Attaching here and detaching in onPause ties the adapter to this fragment only while it
		// is resumed.
		adapter.attach(this);
		initActionBar();
		load();
	}

	@Override
	public void onPause() {
		super.onPause();
		adapter.detach(this);
		loaded();
	}

	private void initActionBar() {
		toolbar.setTitle(getString(R.string.agenda_notification));
	}

}
