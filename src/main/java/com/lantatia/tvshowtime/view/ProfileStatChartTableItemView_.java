/*
 * Builds a ProfileStatChartTableItemView in code or from XML and connects it to its layout. Each
 * constructor runs init_, which injects the application, tracking helper and default EventBus and
 * calls initBaseView. onFinishInflate inflates the table layout once and fires onViewChanged,
 * which only looks up the child views; content appears once bind is called. The build methods call
 * onFinishInflate directly, so a built view can be bound right away.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class ProfileStatChartTableItemView_ extends ProfileStatChartTableItemView implements HasViews,
		OnViewChangedListener {

	private boolean alreadyInflated_ = false;
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public ProfileStatChartTableItemView_(Context context) {
		super(context);
		init_();
	}

	public static ProfileStatChartTableItemView build(Context context) {
		ProfileStatChartTableItemView_ instance = new ProfileStatChartTableItemView_(context);
		instance.onFinishInflate();
		return instance;
	}

	private void init_() {
		// Makes this instance's notifier current only while registering this view as its listener,
		// then restores the previous notifier so other views keep their own.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		app = TVShowTimeApplication_.getInstance();
		trackingHelper = TrackingHelper_.getInstance_(getContext());
		bus = EventBus.getDefault();
		initBaseView();
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	@Override
	public void onFinishInflate() {
		// Guards against a second inflation when both build and the framework call this method.
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			FrameLayout.inflate(getContext(), R.layout.item_profile_chart_table_stat, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	/**
	 * Every field bind touches is assigned here, so bind must not run before this has.
	 */
	public void onViewChanged(HasViews hasViews) {
		chartTitle = (TextView) hasViews.internalFindViewById(R.id.chartTitle);
		chartTimePeriod = (TextView) hasViews.internalFindViewById(R.id.chartTimePeriod);
		columnX = (TextView) hasViews.internalFindViewById(R.id.columnX);
		columnY = (TextView) hasViews.internalFindViewById(R.id.columnY);
		separator = hasViews.internalFindViewById(R.id.separator);
		tableScroll = hasViews.internalFindViewById(R.id.tableScroll);
		tableEntries = (LinearLayout) hasViews.internalFindViewById(R.id.tableEntries);
		notEnoughData = (TextView) hasViews.internalFindViewById(R.id.notEnoughData);

	}

	public static ProfileStatChartTableItemView build(Context context, AttributeSet attrs) {
		ProfileStatChartTableItemView_ instance = new ProfileStatChartTableItemView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	public ProfileStatChartTableItemView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public static ProfileStatChartTableItemView build(Context context, AttributeSet attrs, int defStyle) {
		ProfileStatChartTableItemView_ instance = new ProfileStatChartTableItemView_(context, attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}

	public ProfileStatChartTableItemView_(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init_();
	}

}
