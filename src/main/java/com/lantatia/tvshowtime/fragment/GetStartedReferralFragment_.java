/*
 * Concrete GetStartedReferralFragment subclass that supplies the app reference, inflates the
 * referral layout, binds its views and the btFinish click, and moves some callbacks onto the main
 * thread using AndroidAnnotations helpers. In onCreate its own notifier is installed while init_
 * registers this instance, so that onViewCreated later triggers onViewChanged. There the view
 * fields are looked up, the click listener is attached and initViews() runs. onDestroyView clears
 * those fields again, and builder() is how instances of this subclass are made.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.view.ActionButtonView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GetStartedReferralFragment_ extends GetStartedReferralFragment implements HasViews, OnViewChangedListener {
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	private View contentView_;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The notifier swap must enclose init_ so the registration targets this instance's
		// notifier. The previous one is restored after super.onCreate.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (contentView_ == null ? null : ((T) contentView_.findViewById(id)));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView_ = super.onCreateView(inflater, container, savedInstanceState);
		if (contentView_ == null) {
			// The referral layout is inflated only when the superclass returns no view.
			// attachToRoot is false since the fragment manager attaches the view.
			contentView_ = inflater.inflate(R.layout.fragment_get_started_referral, container, false);
		}
		return contentView_;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the inherited layout and loading fields as well as this class's views, matching
		// every field assigned in onViewChanged.
		contentView_ = null;
		layout = null;
		loading = null;
		pagerIndicators = null;
		handleBar = null;
		addFriendImage = null;
		addFriendName = null;
		addFriendRequest = null;
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		app = TVShowTimeApplication_.getInstance();
		// app is injected before init() runs.
		init();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static FragmentBuilder_ builder() {
		return new FragmentBuilder_();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
		loading = hasViews.internalFindViewById(R.id.loading);
		pagerIndicators = ((LinearLayout) hasViews.internalFindViewById(R.id.pagerIndicators));
		handleBar = hasViews.internalFindViewById(R.id.handleBar);
		addFriendImage = ((ImageView) hasViews.internalFindViewById(R.id.addFriendImage));
		addFriendName = ((TextView) hasViews.internalFindViewById(R.id.addFriendName));
		addFriendRequest = ((ActionButtonView) hasViews.internalFindViewById(R.id.addFriendRequest));
		View view_btFinish = hasViews.internalFindViewById(R.id.btFinish);
		// If the layout has no btFinish view, the click is simply not wired.
		if (view_btFinish != null) {
			view_btFinish.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					GetStartedReferralFragment_.this.btFinish();
				}
			});
		}
		// initViews() runs last, after every field and the listener are set, because it reads
		// pagerIndicators and the friend views.
		initViews();
	}

	@Override
	public void loading() {
		// This is posted even from the main thread, so the superclass call runs on a later loop
		// pass. errorOccured below instead runs inline when it is already on the main thread.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				GetStartedReferralFragment_.super.loading();
			}
		}, 0L);
	}

	@Override
	public void loaded() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				GetStartedReferralFragment_.super.loaded();
			}
		}, 0L);
	}

	@Override
	public void errorOccured(final Context context) {
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			super.errorOccured(context);
		} else {
			UiThreadExecutor.runTask("", new Runnable() {
				@Override
				public void run() {
					GetStartedReferralFragment_.super.errorOccured(context);
				}
			}, 0L);
		}
	}

	public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, GetStartedReferralFragment> {
		@Override
		public GetStartedReferralFragment build() {
			// Returns the subclass so the wiring above applies, with the builder's arguments.
			GetStartedReferralFragment_ fragment_ = new GetStartedReferralFragment_();
			fragment_.setArguments(args);
			return fragment_;
		}
	}
}
