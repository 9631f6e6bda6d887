/*
 * Completes the loading footer row. Construction installs a private view-change notifier, sets the
 * app, tracking, prefs and event-bus fields, then restores the notifier that was active before.
 * onFinishInflate inflates the layout once and fires that notifier, whose onViewChanged callback
 * looks up each child view by id into the inherited fields. The friend actions are routed by
 * thread: add, remove, force-remove and process requests run the superclass body on a background
 * executor. Their result callbacks run on the main thread, directly when already there and posted
 * otherwise.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.PrefsHelper_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class FriendsLoadingFooter_ extends FriendsLoadingFooter
		implements HasViews, OnViewChangedListener {

	/**
	 * Keeps inflation and view binding to a single run per instance, even if onFinishInflate is
	 * called again after build has called it.
	 */
	private boolean alreadyInflated_ = false;

	/**
	 * Belongs to this instance alone: init_ registers this view on it, and onFinishInflate fires
	 * it once the layout exists.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	private void init_() {
		// replaceNotifier makes this instance's notifier the current one and returns the one it
		// replaced, so the registration below lands here; the last line puts the earlier notifier
		// back.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// These inherited fields are filled from shared instances and the default EventBus before
		// initBaseView is called, so they are already set when it runs.
		app = TVShowTimeApplication_.getInstance();
		trackingHelper = TrackingHelper_.getInstance_(getContext());
		prefsHelper = PrefsHelper_.getInstance_(getContext());
		bus = EventBus.getDefault();
		initBaseView();
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public FriendsLoadingFooter_(Context context) {
		super(context);
		init_();
	}

	@Override
	public void addAsfriend(
			final int position,
			final com.lantatia.tvshowtime.adapter.TZRecyclerAdapter.Entry<com.lantatia.tvshowtime.model.RestUser> data,
			final com.lantatia.tvshowtime.model.RestUser user,
			final com.lantatia.tvshowtime.adapter.TZRecyclerAdapter adapter) {
		// Runs the superclass add request off the main thread with zero delay; the caller returns
		// at once, before the request finishes.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					FriendsLoadingFooter_.super.addAsfriend(position, data,
							user, adapter);
				} catch (Throwable e) {
					// Any throwable from the background work goes to the default
					// uncaught-exception handler, so it surfaces like a crash instead of vanishing
					// inside the executor.
					Thread.getDefaultUncaughtExceptionHandler()
							.uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public void forceRemoveFriend(
			final int position,
			final com.lantatia.tvshowtime.adapter.TZRecyclerAdapter.Entry<com.lantatia.tvshowtime.model.RestUser> data,
			final com.lantatia.tvshowtime.model.RestUser user,
			final com.lantatia.tvshowtime.adapter.TZRecyclerAdapter adapter) {
		// Same background dispatch as addAsfriend, applied to the force-remove request.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					FriendsLoadingFooter_.super.forceRemoveFriend(position,
							data, user, adapter);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler()
							.uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public void friendAdded(
			final int position,
			final com.lantatia.tvshowtime.adapter.TZRecyclerAdapter.Entry<com.lantatia.tvshowtime.model.RestUser> data,
			final com.lantatia.tvshowtime.model.RestUser user,
			final com.lantatia.tvshowtime.adapter.TZRecyclerAdapter adapter) {
		// Checks against the main looper's thread: on the UI thread the superclass runs
		// synchronously, before this call returns. From any other thread, such as the background
		// tasks above, it is posted with zero delay and runs later on the UI thread.
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			super.friendAdded(position, data, user, adapter);
		} else {
			UiThreadExecutor.runTask("", new Runnable() {
				@Override
				public void run() {
					FriendsLoadingFooter_.super.friendAdded(position, data,
							user, adapter);
				}
			}, 0);
		}
	}

	@Override
	public void friendForceRemoved(
			final int position,
			final com.lantatia.tvshowtime.adapter.TZRecyclerAdapter.Entry<com.lantatia.tvshowtime.model.RestUser> data,
			final com.lantatia.tvshowtime.model.RestUser user,
			final com.lantatia.tvshowtime.adapter.TZRecyclerAdapter adapter) {
		// Same main-thread routing as friendAdded, applied to the force-removed result.
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			super.friendForceRemoved(position, data, user, adapter);
		} else {
			UiThreadExecutor.runTask("", new Runnable() {
				@Override
				public void run() {
					FriendsLoadingFooter_.super.friendForceRemoved(position,
							data, user, adapter);
				}
			}, 0);
		}
	}

	@Override
	public void friendRemoved(
			final int position,
			final com.lantatia.tvshowtime.adapter.TZRecyclerAdapter.Entry<com.lantatia.tvshowtime.model.RestUser> data,
			final com.lantatia.tvshowtime.model.RestUser user,
			final com.lantatia.tvshowtime.adapter.TZRecyclerAdapter adapter) {
		// Same main-thread routing as friendAdded, applied to the removed result.
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			super.friendRemoved(position, data, user, adapter);
		} else {
			UiThreadExecutor.runTask("", new Runnable() {
				@Override
				public void run() {
					FriendsLoadingFooter_.super.friendRemoved(position, data,
							user, adapter);
				}
			}, 0);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends View> T internalFindViewById(int id) {
		// The cast is unchecked, so the type the caller expects decides T; a mismatch shows up as
		// a ClassCastException where the result is used.
		return (T) findViewById(id);
	}

	@Override
	public void onFinishInflate() {
		// On the first call this inflates loading_footer into this view and notifies listeners so
		// onViewChanged binds the fields; later calls skip both and only forward to the
		// superclass.
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.loading_footer, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	/**
	 * The constructor alone does not inflate anything, so build calls onFinishInflate itself
	 * before returning a ready view.
	 */
	public static FriendsLoadingFooter build(Context context) {
		FriendsLoadingFooter_ instance = new FriendsLoadingFooter_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Each friend-row child is looked up by id in this view's hierarchy; findViewById returns
		// null for an id not present in the inflated layout, and the matching field then stays
		// null.
		addFriendImage = (android.widget.ImageView) hasViews
				.internalFindViewById(R.id.addFriendImage);
		addFriendBadge = (android.widget.ImageView) hasViews
				.internalFindViewById(R.id.addFriendBadge);
		textView = (android.widget.TextView) hasViews
				.internalFindViewById(R.id.text);
		moreView = (android.widget.TextView) hasViews
				.internalFindViewById(R.id.moreView);
		pendingRequest = (android.widget.LinearLayout) hasViews
				.internalFindViewById(R.id.pendingRequest);
		btOptions = (com.lantatia.tvshowtime.widget.TintableImageView) hasViews
				.internalFindViewById(R.id.btOptions);
		btFriend = (android.widget.Button) hasViews
				.internalFindViewById(R.id.btFriend);
		btConfirmPending = (android.widget.Button) hasViews
				.internalFindViewById(R.id.btConfirmPending);
		btRejectPending = (android.widget.ImageView) hasViews
				.internalFindViewById(R.id.btRejectPending);
		// footer is declared as a plain View, so the generic lookup needs no cast.
		footer = hasViews.internalFindViewById(R.id.footer);
		loadingText = (android.widget.TextView) hasViews
				.internalFindViewById(R.id.loadingText);
	}

	@Override
	public void processRequest(
			final int position,
			final com.lantatia.tvshowtime.adapter.TZRecyclerAdapter.Entry<com.lantatia.tvshowtime.model.RestUser> data,
			final com.lantatia.tvshowtime.model.RestUser user,
			final boolean accept,
			final com.lantatia.tvshowtime.adapter.TZRecyclerAdapter adapter) {
		// Same background dispatch as addAsfriend; accept is captured final so the task sees the
		// value passed in.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					FriendsLoadingFooter_.super.processRequest(position, data,
							user, accept, adapter);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler()
							.uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public void removeFriend(
			final int position,
			final com.lantatia.tvshowtime.adapter.TZRecyclerAdapter.Entry<com.lantatia.tvshowtime.model.RestUser> data,
			final com.lantatia.tvshowtime.model.RestUser user,
			final com.lantatia.tvshowtime.adapter.TZRecyclerAdapter adapter) {
		// Same background dispatch as addAsfriend, applied to the remove request.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					FriendsLoadingFooter_.super.removeFriend(position, data,
							user, adapter);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler()
							.uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public void requestProcessed(
			final int position,
			final com.lantatia.tvshowtime.adapter.TZRecyclerAdapter.Entry<com.lantatia.tvshowtime.model.RestUser> data,
			final com.lantatia.tvshowtime.model.RestUser user,
			final boolean accepted,
			final com.lantatia.tvshowtime.adapter.TZRecyclerAdapter adapter) {
		// Same main-thread routing as friendAdded; accepted is passed through unchanged.
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			super.requestProcessed(position, data, user, accepted, adapter);
		} else {
			UiThreadExecutor.runTask("", new Runnable() {
				@Override
				public void run() {
					FriendsLoadingFooter_.super.requestProcessed(position,
							data, user, accepted, adapter);
				}
			}, 0);
		}
	}

	@Override
	public void updateStatus(
			final com.lantatia.tvshowtime.adapter.TZRecyclerAdapter adapter,
			final int position,
			final com.lantatia.tvshowtime.adapter.TZRecyclerAdapter.Entry<com.lantatia.tvshowtime.model.RestUser> data) {
		// Unlike the result callbacks, this always posts to the main thread, even when already on
		// it, so the superclass update runs after the current call returns.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FriendsLoadingFooter_.super.updateStatus(adapter, position,
						data);
			}
		}, 0);
	}

}
