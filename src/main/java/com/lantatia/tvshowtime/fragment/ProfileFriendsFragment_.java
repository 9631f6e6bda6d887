/*
 * Subclass that supplies the wiring behind the annotations on ProfileFriendsFragment. It fills in
 * the injected fields, reads the arguments and saved state, binds the views and moves callback
 * work onto the main thread. onCreate runs init_ before super.onCreate: arguments first, then app,
 * bus and adapter, then saved state, and finally init. Views are bound in onViewChanged, which the
 * notifier triggers from onViewCreated; it looks the views up in contentView_ and then calls
 * initViews. The listener callbacks run at once on the main thread and are posted to handler_
 * otherwise; loaded, loading and refreshAll are always posted.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.ProfileFriendsAdapter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileFriendsFragment_ extends ProfileFriendsFragment
		implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	private Handler handler_ = new Handler(Looper.getMainLooper());

	public static final String USER_ID_ARG = "userId";

	public static final String USER_PARCEL_ARG = "userParcel";

	private View contentView_;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The notifier is swapped so that the registration in init_ goes to this fragment's own
		// notifier; the previous one is put back afterwards.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Returns null when there is no view, for example after onDestroyView.
		return contentView_ == null ? null : contentView_.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView_ = super.onCreateView(inflater, container,
				savedInstanceState);
		// If the superclass supplies no view, this class inflates its own layout.
		if (contentView_ == null) {
			contentView_ = inflater.inflate(2130903167,
					container, false);
		}
		return contentView_;
	}

	@Override
	public void onDestroyView() {
		// Cleared so that view lookups return null once the view is gone.
		contentView_ = null;
		super.onDestroyView();
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		injectFragmentArguments_();
		app = TVShowTimeApplication_.getInstance();
		bus = OttoBus_.getInstance_(getActivity());
		adapter = ProfileFriendsAdapter_.getInstance_(getActivity());
		// Runs after the argument injection, so saved values replace the arguments; a saved userId
		// overrides the one passed to the builder.
		restoreSavedInstanceState_(savedInstanceState);
		// init runs last, once the user fields, bus and adapter are all set.
		init();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Triggers onViewChanged, which binds the views and then runs initViews.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static ProfileFriendsFragment_$FragmentBuilder_ builder() {
		return new ProfileFriendsFragment_$FragmentBuilder_();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		layout = hasViews.internalFindViewById(R.id.layout);
		loading = hasViews.internalFindViewById(R.id.loading);
		recyclerView = (ObservableRecyclerView) hasViews
				.internalFindViewById(R.id.recyclerView);
		emptyListText = (TextView) hasViews.internalFindViewById(R.id.emptyListText);
		emptyList = hasViews.internalFindViewById(R.id.emptyList);
		// initViews must come after every view field above has been assigned.
		initViews();
	}

	private void injectFragmentArguments_() {
		Bundle args_ = getArguments();
		// Missing keys leave the fields as they are.
		if (args_ != null) {
			if (args_.containsKey(USER_PARCEL_ARG)) {
				userParcel = ((Parcelable) args_.getParcelable(USER_PARCEL_ARG));
			}
			if (args_.containsKey(USER_ID_ARG)) {
				userId = ((Integer) args_.getSerializable(USER_ID_ARG));
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Both values are saved even when null, and restoring them then overwrites the arguments
		// with null.
		outState.putSerializable(USER_ID_ARG, userId);
		outState.putParcelable(USER_PARCEL_ARG, userParcel);
	}

	private void restoreSavedInstanceState_(Bundle savedInstanceState) {
		// Null on the first creation, so the argument values stay in place.
		if (savedInstanceState != null) {
			userId = ((Integer) savedInstanceState
					.getSerializable(USER_ID_ARG));
			userParcel = ((Parcelable) savedInstanceState
					.getParcelable(USER_PARCEL_ARG));
		}
	}

	@Override
	public void loaded() {
		// Always posted, even from the main thread, so it runs only after the current message;
		// onPause therefore returns before the indicator clears.
		handler_.post(new Runnable() {
			@Override
			public void run() {
				ProfileFriendsFragment_.super.loaded();
			}
		});
	}

	@Override
	public void errorOccured(final Context context) {
		// On the main thread the call runs inline; from any other thread it is posted.
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			super.errorOccured(context);
		} else {
			handler_.post(new Runnable() {
				@Override
				public void run() {
					ProfileFriendsFragment_.super.errorOccured(context);
				}
			});
		}
	}

	@Override
	public void loading() {
		handler_.post(new Runnable() {
			@Override
			public void run() {
				ProfileFriendsFragment_.super.loading();
			}
		});
	}

	@Override
	public void onLoaded(final int id, final int page,
			final int total) {
		// Running inline on the main thread lets load replay onLoaded synchronously from onResume.
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			super.onLoaded(id, page, total);
		} else {
			handler_.post(new Runnable() {
				@Override
				public void run() {
					ProfileFriendsFragment_.super.onLoaded(id, page,
							total);
				}
			});
		}
	}

	@Override
	public void refreshAll() {
		// Always posted, so refresh returns before load runs, and isResumed is checked only when
		// the post executes.
		handler_.post(new Runnable() {
			@Override
			public void run() {
				ProfileFriendsFragment_.super.refreshAll();
			}
		});
	}

	@Override
	public void onLoading(final int id, final int page) {
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			super.onLoading(id, page);
		} else {
			handler_.post(new Runnable() {
				@Override
				public void run() {
					ProfileFriendsFragment_.super.onLoading(id, page);
				}
			});
		}
	}

	@Override
	public void onError(final int what, final int page, final int id,
			final Exception e) {
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			super.onError(what, page, id, e);
		} else {
			handler_.post(new Runnable() {
				@Override
				public void run() {
					ProfileFriendsFragment_.super.onError(what, page,
							id, e);
				}
			});
		}
	}
}
