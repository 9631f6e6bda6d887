/*
 * Subclass of the shop screen that supplies its runtime wiring. In onCreate it fills the app,
 * event bus and saved flags, then runs init and turns on the options menu, all before the parent's
 * onCreate. Once the view exists it looks up the layout, loading, tabs and pager views and calls
 * initViews. It maps the search and cart menu items to their handlers. The loading, loaded and
 * errorOccured calls are always carried out on the main thread.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class ShopFragment_ extends ShopFragment
	implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	private View contentView_;

	@Override
	public void onCreate(
			Bundle savedInstanceState) {
		// Makes this fragment's notifier current, so the registerOnViewChangedListener call inside
		// init_ attaches to it; the previous notifier is put back at the end so an outer notifier
		// is not lost.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		// init_ runs before super.onCreate, so app, bus and the restored flags are already set
		// when the parent's onCreate runs.
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		// Needs bus, which init_ sets; it is paired with the unregister in onDestroy.
		bus.register(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(
			int id) {
		// Returns null before onCreateView and after onDestroyView, so any view lookup at those
		// times gives null fields.
		return (contentView_ == null) ? null
				: (T) contentView_.findViewById(id);
	}

	@Override
	public View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		contentView_ = super.onCreateView(inflater,
				container,
				savedInstanceState);
		// If the parent supplies no view, the fragment_tabs_pager layout is inflated without being
		// attached to the container.
		if (contentView_ == null) {
			contentView_ = inflater
					.inflate(
							R.layout.fragment_tabs_pager,
							container,
							false);
		}
		return contentView_;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops every view reference once the view is gone, so a fragment kept without a view does
		// not hold on to the old hierarchy.
		contentView_ = null;
		layout = null;
		loading = null;
		tabs = null;
		pager = null;
	}

	private void init_(
			Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(
				this);
		app = TVShowTimeApplication_
				.getInstance();
		restoreSavedInstanceState_(
				savedInstanceState);
		bus = EventBus.getDefault();
		init();
		setHasOptionsMenu(true);
	}

	@Override
	public void onViewCreated(
			View view,
			Bundle savedInstanceState) {
		super.onViewCreated(view,
				savedInstanceState);
		// Runs onViewChanged only after the view is returned and attached, so internalFindViewById
		// can reach contentView_.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static FragmentBuilder_ builder() {
		return new FragmentBuilder_();
	}

	@Override
	public void onViewChanged(
			HasViews hasViews) {
		// Each lookup gives null if the layout lacks that id; initViews runs only after all four
		// fields are set.
		layout = (ViewGroup) hasViews
				.internalFindViewById(
						R.id.layout);
		loading = hasViews
				.internalFindViewById(
						R.id.loading);
		tabs = (TabLayout) hasViews
				.internalFindViewById(
						R.id.tabs);
		pager = (ViewPager) hasViews
				.internalFindViewById(
						R.id.pager);
		initViews();
	}

	@Override
	public void onCreateOptionsMenu(
			Menu menu,
			MenuInflater inflater) {
		inflater.inflate(R.menu.shop,
				menu);
		// Keeps the menu items of the shop menu so the parent can use them; super runs last, after
		// they are set.
		menuSearchShop = menu
				.findItem(R.id.menuSearchShop);
		menuCart = menu
				.findItem(R.id.menuCart);
		super.onCreateOptionsMenu(menu,
				inflater);
	}

	@Override
	public boolean onOptionsItemSelected(
			MenuItem item) {
		int itemId_ = item.getItemId();
		// Returning true marks the event as handled; any other id goes to the parent.
		if (itemId_ == R.id.menuSearchShop) {
			menuSearchShop();
			return true;
		} else if (itemId_ == R.id.menuCart) {
			menuCart();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onSaveInstanceState(
			Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the ones read in restoreSavedInstanceState_.
		outState.putBoolean(
				"mRefresh",
				mRefresh);
		outState.putBoolean(
				"visibleFragment",
				visibleFragment);
		outState.putBoolean(
				"mLoading",
				mLoading);
	}

	private void restoreSavedInstanceState_(
			Bundle savedInstanceState) {
		// On a first creation there is no bundle, so the flags keep their field defaults.
		if (savedInstanceState == null)
			return;
		mRefresh = savedInstanceState
				.getBoolean(
						"mRefresh");
		visibleFragment = savedInstanceState
				.getBoolean(
						"visibleFragment");
		mLoading = savedInstanceState
				.getBoolean(
						"mLoading");
	}

	@Override
	public void loading() {
		// Always posts to the main thread with no delay, even when called from it, so the parent's
		// loading runs on a later turn of the loop.
		UiThreadExecutor
				.runTask(
						"",
						new Runnable() {
							@Override
							public void run() {
								ShopFragment_.super.loading();
							}
						},
						0L);
	}

	@Override
	public void loaded() {
		UiThreadExecutor
				.runTask(
						"",
						new Runnable() {
							@Override
							public void run() {
								ShopFragment_.super.loaded();
							}
						},
						0L);
	}

	@Override
	public void errorOccured(
			final Context context) {
		// Unlike loading and loaded, this runs at once when already on the main thread and posts
		// only from other threads.
		if (Thread.currentThread() == Looper
				.getMainLooper()
				.getThread()) {
			super.errorOccured(context);
		} else {
			UiThreadExecutor
					.runTask(
							"",
							new Runnable() {
								@Override
								public void run() {
									ShopFragment_.super.errorOccured(context);
								}
							},
							0L);
		}
	}

	@Override
	public void onDestroy() {
		// Unregisters before the parent's teardown, so no event is delivered during or after
		// destruction.
		bus.unregister(this);
		super.onDestroy();
	}

	public static class FragmentBuilder_
			extends
			FragmentBuilder<FragmentBuilder_, ShopFragment> {

		@Override
		public ShopFragment build() {
			// The builder creates this subclass, so the wiring above applies, and hands it the
			// builder's arguments.
			ShopFragment_ fragment_ = new ShopFragment_();
			fragment_.setArguments(args);
			return fragment_;
		}
	}
}
