/*
 * Subclass of ShowsListsFragment that wires its annotated members into the fragment lifecycle.
 * onCreate injects arguments, beans and saved state and then calls init; onCreateView inflates the
 * layout; onViewCreated triggers onViewChanged, which looks up the views, attaches the click
 * listener and calls initViews. Methods marked for the UI thread are posted through
 * UiThreadExecutor, and userParcel is saved and restored under the same key as the argument.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melnykov.fab.FloatingActionButton;
import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.ShowsListsAdapter_;
import com.lantatia.tvshowtime.event.ShowListsEvent;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShowsListsFragment_
		extends ShowsListsFragment
		implements HasViews, OnViewChangedListener {

	public static final String USER_PARCEL_ARG = "userParcel";
	private View contentView_;
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This fragment's notifier is installed around init_ so that the listener registered there
		// lands on it; the previous notifier is restored afterwards. init_ runs before
		// super.onCreate.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.
				replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Returns null before onCreateView and after onDestroyView.
		return (contentView_ == null) ? null : contentView_.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A view from the base class is kept when non-null. Otherwise the layout is inflated
		// without attaching it to the container.
		contentView_ = super.onCreateView(inflater, container, savedInstanceState);
		if (contentView_ == null) {
			contentView_ = inflater.inflate(2130903212, container, false);
		}
		return contentView_;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropping the view references releases the old hierarchy; onViewChanged assigns them
		// again when a new view is created.
		contentView_ = null;
		layout = null;
		loading = null;
		myLists = null;
		btNewList = null;
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// Arguments are injected before saved state is restored, so a saved value replaces the
		// argument.
		injectFragmentArguments_();
		app = TVShowTimeApplication_.getInstance();
		adapter = ShowsListsAdapter_.getInstance_(getActivity());
		bus = OttoBus_.getInstance_(getActivity());
		restoreSavedInstanceState_(savedInstanceState);
		// init runs last, when bus, adapter, app and userParcel are all set.
		init();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after super so that the view returned by onCreateView is in place for the lookups.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static ShowsListsFragment_$FragmentBuilder_ builder() {
		return new ShowsListsFragment_$FragmentBuilder_();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
		loading = hasViews.internalFindViewById(R.id.loading);
		myLists = ((ListView) hasViews.internalFindViewById(R.id.myLists));
		btNewList = ((FloatingActionButton) hasViews.internalFindViewById(R.id.btNewList));
		// A missing button just gets no listener.
		if (btNewList != null) {
			btNewList.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ShowsListsFragment_.this.btNewList();
				}
			});
		}
		// initViews runs only after every view field is assigned.
		initViews();
	}

	private void injectFragmentArguments_() {
		Bundle args_ = getArguments();
		if (args_!= null) {
			if (args_.containsKey("userParcel")) {
				userParcel = ((Parcelable) args_.getParcelable("userParcel"));
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("userParcel", userParcel);
	}

	private void restoreSavedInstanceState_(Bundle savedInstanceState) {
		if (savedInstanceState!= null) {
			// When a saved bundle exists, its value replaces userParcel even if that value is
			// null.
			userParcel = savedInstanceState.getParcelable("userParcel");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// Only request code 15 is routed to onSettingsResult; every code still reaches super
			// first.
			case 15: {
				onSettingsResult(resultCode);
				break;
			}
		}
	}

	@Override
	public void loading() {
		// The call is always posted to the main thread with no delay, so it returns before the
		// base loading runs, even when called from the main thread.
		UiThreadExecutor.runTask(
				"", new Runnable() {
					@Override
					public void run() {
						ShowsListsFragment_.super.loading();
					}
				}, 0);
	}

	@Override
	public void loaded() {
		UiThreadExecutor.runTask(
				"", new Runnable() {
					@Override
					public void run() {
						ShowsListsFragment_.super.loaded();
					}
				}, 0);
	}

	@Override
	public void errorOccured(final Context context) {
		// On the main thread this runs inline, unlike loading and loaded, which always post.
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			super.errorOccured(context);
		} else {
			UiThreadExecutor.runTask(
					"", new Runnable() {
						@Override
						public void run() {
							ShowsListsFragment_.super.errorOccured(context);
						}
					}, 0);
		}
	}

	@Override
	void refreshAll() {
		// Always posted, so refresh and the event handler return before the adapter is cleared.
		UiThreadExecutor.runTask(
				"", new Runnable() {
					@Override
					public void run() {
						ShowsListsFragment_.super.refreshAll();
					}
				}, 0);
	}

	@Override
	@Subscribe
	public void onShowListsEvent(final ShowListsEvent event) {
		// Delegates to the base handler, with the subscribe annotation repeated on this override.
		super.onShowListsEvent(event);
	}

}
