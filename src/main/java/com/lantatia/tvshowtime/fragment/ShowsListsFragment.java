/*
 * Shows a user's show lists in a ListView under a header and keeps them current. The user comes
 * from a parcel argument or saved state and is unwrapped once during injection, then bound to the
 * adapter together with the app's shows; the list is filled once the views exist. A refresh can
 * come from the parent's refresh, an OK result from list editing, or a bus event carrying new
 * lists, and each one empties the adapter and refills it from the user's lists on the UI thread.
 * The bus registration made at injection is released in onDestroy.
 */
package com.lantatia.tvshowtime.fragment;

import android.app.Activity;
import android.os.Parcelable;
import android.widget.ListView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeRequestCodes;
import com.melnykov.fab.FloatingActionButton;
import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus;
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

@EFragment(R.layout.fragment_shows_lists)
public class ShowsListsFragment extends TZSupportFragment {

	@Bean
	OttoBus bus;

	@FragmentArg
	@InstanceState
	Parcelable userParcel;
	@ViewById
	ListView myLists;
	@ViewById
	FloatingActionButton btNewList;
	@Bean
	ShowsListsAdapter adapter;

	private RestUser user;

	@AfterInject
	void init() {
		// The user is unwrapped only if it is not set yet and a parcel exists. initViews and
		// refreshAll dereference user, so a parcel argument or saved state is expected.
		if (user == null && userParcel != null)
			user = Parcels.unwrap(userParcel);
		// Registering this early means events can arrive before the views exist; such a refresh
		// only empties the adapter, because the fragment is not yet resumed.
		bus.register(this);
		adapter.bind(user, app.getShows());
	}

	@AfterViews
	void initViews() {
		ShowListsHeaderView header = ShowListsHeaderView_.build(getActivity());
		header.bind(user);
		// The header is added before setAdapter, an order that older ListView versions require.
		myLists.addHeaderView(header);
		myLists.setAdapter(adapter);
		// The adapter bean outlives view recreation, so it is cleared first to avoid showing the
		// lists twice.
		adapter.clear();
		adapter.addAll(user.getLists());
	}

	@Override
	public void initToolbar() {
		setTitle(getString(R.string.YourShowLists));
		updateToolbarIcon(R.drawable.ic_toolbar_lists);
	}

	@Click
	void btNewList() {
		activity.loadFragment(ShowsListEditFragment_.builder().build(), true);
	}

	@UiThread
	void refreshAll() {
		// The adapter is always emptied, but it is refilled only while resumed. A refresh while
		// paused leaves the list empty until onResume.
		adapter.clear();
		if (isResumed()) {
			// Position 0 is the header, so this scrolls back to the top.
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
		bus.unregister(this);
		adapter.onDestroy();
		super.onDestroy();
	}

	@OnActivityResult(TVShowTimeRequestCodes.EDIT_LISTS)
	void onSettingsResult(int result) {
		// Any result other than RESULT_OK leaves the list as it is.
		if (result == Activity.RESULT_OK)
			refresh();
	}

	@Subscribe
	public void onShowListsEvent(ShowListsEvent event) {
		// Events without a user are ignored. The lists are copied into this fragment's user first,
		// because refreshAll reads them from there.
		if (event.getUser() != null) {
			user.setLists(event.getUser().getLists());
			refresh();
		}
	}

}
