/*
 * Builds a ProfileStatChartNumberItemView in code or from XML and connects it to its child views.
 * Each constructor runs init_, which injects the application and tracking helper and calls
 * initBaseView. The layout is inflated once in onFinishInflate, which then triggers onViewChanged
 * to look up the title, count and subtitle text views. The static build methods construct the view
 * and call onFinishInflate themselves, so a built view already has its children in place.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileStatChartNumberItemView_ extends ProfileStatChartNumberItemView implements HasViews, OnViewChangedListener {

	/**
	 * Set on the first onFinishInflate call, so the layout is inflated only once, whether that
	 * call comes from build or from the framework after XML inflation.
	 */
	private boolean alreadyInflated_ = false;
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public ProfileStatChartNumberItemView_(Context context) {
		super(context);
		init_();
	}

	public static ProfileStatChartNumberItemView build(Context context) {
		ProfileStatChartNumberItemView_ instance = new ProfileStatChartNumberItemView_(context);
		instance.onFinishInflate();
		return instance;
	}

	private void init_() {
		// Makes this instance's notifier the current one only while registering this view as its
		// listener, then restores the previous notifier so views constructed around this one keep
		// registering with their own.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		app = TVShowTimeApplication_.getInstance();
		trackingHelper = TrackingHelper_.getInstance_(getContext());
		initBaseView();
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	@Override
	public void onFinishInflate() {
		// Inflating attaches the layout's children to this view; notifyViewChanged then runs
		// onViewChanged, which fills the fields, and super still runs on every call.
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			FrameLayout.inflate(getContext(), R.layout.item_profile_chart_number_stat, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	public void onViewChanged(HasViews hasViews) {
		title = (TextView) hasViews.internalFindViewById(R.id.title);
		count = (TextView) hasViews.internalFindViewById(R.id.count);
		subtitle = (TextView) hasViews.internalFindViewById(R.id.subtitle);
	}

	public static ProfileStatChartNumberItemView build(Context context, AttributeSet attrs) {
		ProfileStatChartNumberItemView_ instance = new ProfileStatChartNumberItemView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	public ProfileStatChartNumberItemView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public static ProfileStatChartNumberItemView build(Context context, AttributeSet attrs, int defStyle) {
		ProfileStatChartNumberItemView_ instance = new ProfileStatChartNumberItemView_(context, attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}

	public ProfileStatChartNumberItemView_(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init_();
	}

}
