/*
 * Concrete ExploreFragment subclass that wires its dependencies, views, menu, saved state and
 * thread handling through AndroidAnnotations helpers. In onCreate it injects the app, adapter and
 * bus, and restores the filter and genre fields, before ExploreFragment.init() runs. Later,
 * onViewCreated fires onViewChanged, which looks up each view by id in contentView_ and then calls
 * initViews(). onDestroyView clears those view fields again, so they are only set between the two
 * callbacks. Several callbacks are forwarded to the superclass on the main thread, and builder()
 * is how instances of this subclass are made with arguments.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.ShowsAdapter_;
import com.lantatia.tvshowtime.event.AccountEvent;
import com.lantatia.tvshowtime.event.FilterEvent;
import com.lantatia.tvshowtime.event.ShowEvent;
import com.lantatia.tvshowtime.event.ShowImageEvent;
import com.lantatia.tvshowtime.widget.UltimateLinearRecyclerView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExploreFragment_ extends ExploreFragment implements HasViews, OnViewChangedListener {
	/**
	 * This instance's own notifier: onCreate installs it while init_ registers this as a listener,
	 * and onViewCreated fires it.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	private View contentView_;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The notifier is swapped in first so that the registration inside init_ lands on it. The
		// previous notifier is put back after super.onCreate.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Returns null before onCreateView or after onDestroyView, so a lookup at those times
		// leaves the fields null.
		return (contentView_ == null ? null : ((T) contentView_.findViewById(id)));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView_ = super.onCreateView(inflater, container, savedInstanceState);
		// The layout is inflated only when the superclass supplied no view. attachToRoot is false
		// because the fragment manager adds the returned view to the container itself.
		if (contentView_ == null) {
			contentView_ = inflater.inflate(R.layout.fragment_explore, container, false);
		}
		return contentView_;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropping each view reference releases the old hierarchy. Any field bound in
		// onViewChanged needs a matching line here.
		contentView_ = null;
		layout = null;
		loading = null;
		exploreHeaderWrapper = null;
		exploreHeader = null;
		showsList = null;
		emptyList = null;
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		app = TVShowTimeApplication_.getInstance();
		adapter = ShowsAdapter_.getInstance_(getActivity());
		bus = OttoBus_.getInstance_(getActivity());
		// State is restored before init(), so init sees the saved filter and genre rather than the
		// defaults. setHasOptionsMenu(true) is what makes the menu callbacks below run.
		restoreSavedInstanceState_(savedInstanceState);
		init();
		setHasOptionsMenu(true);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Notifying after super.onViewCreated binds the views and calls initViews only once the
		// view tree exists.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static FragmentBuilder_ builder() {
		return new FragmentBuilder_();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// A missing id leaves its field null. initViews runs only after every field is assigned.
		layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
		loading = hasViews.internalFindViewById(R.id.loading);
		exploreHeaderWrapper = hasViews.internalFindViewById(R.id.exploreHeaderWrapper);
		exploreHeader = ((TextView) hasViews.internalFindViewById(R.id.exploreHeader));
		showsList = ((UltimateLinearRecyclerView) hasViews.internalFindViewById(R.id.showsList));
		emptyList = hasViews.internalFindViewById(R.id.emptyList);
		initViews();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		menuInflater.inflate(R.menu.explore, menu);
		super.onCreateOptionsMenu(menu, menuInflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result_;
		// Only menuSearch is consumed here, by returning true; other items fall through to the
		// superclass.
		if (item.getItemId() == R.id.menuSearch) {
			menuSearch();
			result_ = true;
		} else {
			result_ = super.onOptionsItemSelected(item);
		}
		return result_;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("intFilter", intFilter);
		outState.putString("currentFilter", currentFilter);
		outState.putInt("intGenre", intGenre);
		outState.putString("currentGenre", currentGenre);
	}

	private void restoreSavedInstanceState_(Bundle savedInstanceState) {
		// On a fresh start the bundle is null and the fields keep their initial values. A bundle
		// that lacks a key yields 0 for the ints and null for the strings.
		if (savedInstanceState != null) {
			intFilter = (savedInstanceState.getInt("intFilter"));
			currentFilter = savedInstanceState.getString("currentFilter");
			intGenre = (savedInstanceState.getInt("intGenre"));
			currentGenre = savedInstanceState.getString("currentGenre");
		}
	}

	@Override
	public void loading() {
		// This is always posted to the main thread, even when already on it, so the superclass
		// work runs on a later loop pass and not inside the caller.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				ExploreFragment_.super.loading();
			}
		}, 0L);
	}

	@Override
	public void loaded() {
		// Posted once, as loading() is, so a loading() called after it still runs after it.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				ExploreFragment_.super.loaded();
			}
		}, 0L);
	}

	@Override
	public void errorOccured(final Context context) {
		// Runs at once on the main thread. From any other thread it is posted there, with the
		// final parameter captured by the Runnable.
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			super.errorOccured(context);
		} else {
			UiThreadExecutor.runTask("", new Runnable() {
				@Override
				public void run() {
					ExploreFragment_.super.errorOccured(context);
				}
			}, 0L);
		}
	}

	@Override
	void refreshAll() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				ExploreFragment_.super.refreshAll();
			}
		}, 0L);
	}

	@Override
	void refreshSectionTitle() {
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			super.refreshSectionTitle();
		} else {
			UiThreadExecutor.runTask("", new Runnable() {
				@Override
				public void run() {
					ExploreFragment_.super.refreshSectionTitle();
				}
			}, 0L);
		}
	}

	@Override
	public void onLoading(final int tag, final int localId) {
		// The arguments are final so the posted Runnable can carry them. For example,
		// onLoaded(tag, localId, 20) called from a worker runs later on the main thread with the
		// same three values.
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			super.onLoading(tag, localId);
		} else {
			UiThreadExecutor.runTask("", new Runnable() {
				@Override
				public void run() {
					ExploreFragment_.super.onLoading(tag, localId);
				}
			}, 0L);
		}
	}

	@Override
	public void onLoaded(final int tag, final int localId, final int totalItemsCount) {
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			super.onLoaded(tag, localId, totalItemsCount);
		} else {
			UiThreadExecutor.runTask("", new Runnable() {
				@Override
				public void run() {
					ExploreFragment_.super.onLoaded(tag, localId, totalItemsCount);
				}
			}, 0L);
		}
	}

	@Override
	public void onError(final int tag, final int localId, final int totalItemsCount, final Exception e) {
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			super.onError(tag, localId, totalItemsCount, e);
		} else {
			UiThreadExecutor.runTask("", new Runnable() {
				@Override
				public void run() {
					ExploreFragment_.super.onError(tag, localId, totalItemsCount, e);
				}
			}, 0L);
		}
	}

	@Subscribe
	@Override
	public void onFilterEvent(FilterEvent event) {
		super.onFilterEvent(event);
	}

	@Subscribe
	@Override
	public void onShowEvent(ShowEvent event) {
		super.onShowEvent(event);
	}

	@Subscribe
	@Override
	public void onShowImageEvent(ShowImageEvent event) {
		super.onShowImageEvent(event);
	}

	@Subscribe
	@Override
	public void onAccountEvent(AccountEvent event) {
		super.onAccountEvent(event);
	}

	public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ExploreFragment> {
		@Override
		public ExploreFragment build() {
			// Building ExploreFragment_ rather than ExploreFragment keeps the wiring above, with
			// the arguments set on the builder.
			ExploreFragment_ fragment_ = new ExploreFragment_();
			fragment_.setArguments(args);
			return fragment_;
		}
	}
}
