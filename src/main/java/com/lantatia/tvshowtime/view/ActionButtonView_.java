/*
 * Extends ActionButtonView to inject its application, tracking, follow and watch helpers, inflate
 * the button layout once, and bind its three child views. Constructors run init_; onFinishInflate
 * inflates the layout and triggers onViewChanged, and the build factories call onFinishInflate so
 * views made in code are ready when returned.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.FollowUtil_;
import com.lantatia.tvshowtime.helper.WatchUtil_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.widget.BaseTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ActionButtonView_ extends ActionButtonView
        implements HasViews, OnViewChangedListener {

	/**
	 * Keeps the layout from being inflated twice when onFinishInflate is called both by a factory
	 * and by the framework.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public static ActionButtonView build(Context context) {
		ActionButtonView_ instance = new ActionButtonView_(context);
		instance.onFinishInflate();
		return instance;
	}

	public ActionButtonView_(Context context) {
		super(context);
		init_();
	}

	public ActionButtonView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public ActionButtonView_(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init_();
	}

	private void init_() {
		// The current notifier is swapped for this instance's one so the registration below lands
		// on it, then restored so no enclosing view's binding is affected.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		app = TVShowTimeApplication_.getInstance();
		trackingHelper = TrackingHelper_.getInstance_(getContext());
		followUtil = FollowUtil_.getInstance_(getContext());
		watchUtil = WatchUtil_.getInstance_(getContext());
		// Runs after the helpers are set but before inflation, so the button views are still null
		// at this point.
		initBaseView();
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@SuppressWarnings({ "unchecked", "TypeParameterUnusedInFormals" })
	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			FrameLayout.inflate(getContext(), R.layout.action_button_view, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	public static ActionButtonView build(Context context, AttributeSet attrs) {
		ActionButtonView_ instance = new ActionButtonView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	public static ActionButtonView build(Context context, AttributeSet attrs, int defStyle) {
		ActionButtonView_ instance = new ActionButtonView_(context, attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// These lookups are what make the bind methods and setters usable; before this runs, those
		// fields are null.
		buttonLayout = (View) hasViews.internalFindViewById(R.id.buttonLayout);
		buttonAction = (BaseTextView) hasViews.internalFindViewById(R.id.buttonAction);
		buttonInfo = (BaseTextView) hasViews.internalFindViewById(R.id.buttonInfo);
	}
}
