/*
 * Shows the user's show lists under a header view, with a button to create a new list. The user
 * arrives as a parcel, is unwrapped on injection and is bound to the adapter with the app's shows.
 * The adapter is then filled from the user's lists once views exist and after each refresh. List
 * events from the bus replace the user's lists and trigger a refresh, and onDestroy undoes the bus
 * registration made in init.
 */
package com.lantatia.tvshowtime.fragment;

import android.app.Activity;
import android.os.Parcelable;
import android.widget.ListView;

import com.lantatia.tvshowtime.TVShowTimeRequestCodes;
import com.melnykov.fab.FloatingActionButton;
import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.ShowsListsAdapter;
import com.lantatia.tvshowtime.event.ShowListsEvent;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.view.ShowListsHeaderView;
import com.lantatia.tvshowtime.view.ShowListsHeaderView_;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

@EFragment(R.layout.fragment_manage_shows_lists)
public class ManageShowsListsFragment extends TZSupportFragment {

	@ViewById
	ListView myLists;
	@Bean
	ShowsListsAdapter adapter;
	@Bean
	OttoBus bus;
	@FragmentArg
	@InstanceState
	Parcelable userParcel;
	@ViewById
	FloatingActionButton btNewList;

	private RestUser user;

	@AfterInject
	void init() {
		// Unwraps only when no user is held yet, so a user already set takes precedence over the
		// parcel.
		if (user == null && userParcel != null)
			user = Parcels.unwrap(userParcel);
		bus.register(this);
		adapter.bind(user, app.getShows());
	}

	@AfterViews
	void initViews() {
		ShowListsHeaderView view = ShowListsHeaderView_
				.build(getActivity());
		view.bind(user);
		myLists.addHeaderView(view);
		myLists.setAdapter(adapter);
		// Clears before adding so that recreating the views does not duplicate entries the adapter
		// already holds.
		adapter.clear();
		adapter.addAll(user.getLists());
	}
	
	@Override
	public void initToolbar() {
		setTitle(getString(R.string.YourShowLists));
		updateToolbarIcon(R.drawable.cross);
	}

	@Click
	void btNewList() {
		ShowsListEditFragment fragment = ShowsListEditFragment_
				.builder().build();
		activity.loadFragment(fragment, true);
	}

	@UiThread
	void refreshAll() {
		// The adapter is always cleared, but it is refilled only while resumed. A paused fragment
		// stays empty until onResume.
		adapter.clear();
		if (isResumed()) {
			myLists.setSelection(0);
			adapter.addAll(user.getLists());
		}
	}

	@Override
	public void refresh() {
		super.refresh();
		refreshAll();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refills the list that a refresh or list event emptied while paused.
		if (adapter.isEmpty())
			refreshAll();
	}

	@Override
	public void onDestroy() {
		// Pairs with bus.register in init; without it the bus would keep this fragment as a
		// subscriber.
		bus.unregister(this);
		adapter.onDestroy();
		super.onDestroy();
	}

	@OnActivityResult(TVShowTimeRequestCodes.EDIT_LISTS)
	void onSettingsResult(int result) {
		if (result == Activity.RESULT_OK) {
			refresh();
		}
	}

	@Subscribe
	public void onShowListsEvent(ShowListsEvent event) {
		if (event.getUser() != null) {
			// Events without a user are ignored; otherwise only the lists are copied onto the held
			// user.
			user.setLists(event.getUser().getLists());
			refresh();
		}
	}

}
