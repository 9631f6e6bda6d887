/*
 * Builds a ProfileStatChartPieChartItemView in code or from XML and connects it to its layout.
 * Each constructor runs init_, which injects the application, tracking helper and default EventBus
 * and calls initBaseView. onFinishInflate inflates the pie chart layout once and fires
 * onViewChanged, which finds every child view and then runs initViews to style the chart. The
 * build methods call onFinishInflate directly, so a built view is ready for bind as soon as it is
 * returned.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class ProfileStatChartPieChartItemView_ extends ProfileStatChartPieChartItemView implements HasViews,
		OnViewChangedListener {

	private boolean alreadyInflated_ = false;
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public ProfileStatChartPieChartItemView_(Context context) {
		super(context);
		init_();
	}

	public static ProfileStatChartPieChartItemView build(Context context) {
		ProfileStatChartPieChartItemView_ instance = new ProfileStatChartPieChartItemView_(context);
		instance.onFinishInflate();
		return instance;
	}

	private void init_() {
		// This instance's notifier is current only while this view registers as its listener; the
		// previous notifier is put back afterwards so other views keep their own.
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
		// build calls this directly and the framework calls it after XML inflation, so the flag
		// keeps the layout from being inflated twice.
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			FrameLayout.inflate(getContext(), R.layout.item_profile_chart_pie_chart_stat, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	public void onViewChanged(HasViews hasViews) {
		columnX = (TextView) hasViews.internalFindViewById(R.id.columnX);
		columnY = (TextView) hasViews.internalFindViewById(R.id.columnY);
		separator = hasViews.internalFindViewById(R.id.separator);
		tableScroll = hasViews.internalFindViewById(R.id.tableScroll);
		tableEntries = (LinearLayout) hasViews.internalFindViewById(R.id.tableEntries);
		chart = (PieChart) hasViews.internalFindViewById(R.id.chart);
		notEnoughData = (TextView) hasViews.internalFindViewById(R.id.notEnoughData);
		// initViews reads chart, columnX and the other fields, so it has to come after all the
		// lookups above.
		initViews();
	}

	public static ProfileStatChartPieChartItemView build(Context context, AttributeSet attrs) {
		ProfileStatChartPieChartItemView_ instance = new ProfileStatChartPieChartItemView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	public ProfileStatChartPieChartItemView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public static ProfileStatChartPieChartItemView build(Context context, AttributeSet attrs, int defStyle) {
		ProfileStatChartPieChartItemView_ instance = new ProfileStatChartPieChartItemView_(context, attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}

	public ProfileStatChartPieChartItemView_(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init_();
	}

}
