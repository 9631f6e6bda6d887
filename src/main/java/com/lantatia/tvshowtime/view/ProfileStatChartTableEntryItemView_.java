/*
 * Builds a ProfileStatChartTableEntryItemView in code or from XML and connects it to its layout.
 * Each constructor runs init_, which injects the application and tracking helper and calls
 * initBaseView. onFinishInflate inflates the table entry layout once and fires onViewChanged,
 * which looks up the swatch, X and Y views. The pie chart and table items call build(Context) for
 * each row, so the returned row can be bound at once.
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

public final class ProfileStatChartTableEntryItemView_ extends ProfileStatChartTableEntryItemView implements HasViews,
        OnViewChangedListener {

	private boolean alreadyInflated_ = false;
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public ProfileStatChartTableEntryItemView_(Context context) {
		super(context);
		init_();
	}

	public static ProfileStatChartTableEntryItemView build(Context context) {
		ProfileStatChartTableEntryItemView_ instance = new ProfileStatChartTableEntryItemView_(context);
		instance.onFinishInflate();
		return instance;
	}

	private void init_() {
		// Swaps in this instance's notifier only while registering this view as its listener, then
		// restores the previous one so the enclosing item view being built keeps its own.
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
		// The flag keeps a second call, from build and then the framework, from inflating the row
		// layout again.
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			FrameLayout.inflate(getContext(), R.layout.item_profile_chart_table_entry_stat, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	/**
	 * Fills valueColor, valueX and valueY, which both bind methods need before they run.
	 */
	public void onViewChanged(HasViews hasViews) {
		valueColor = hasViews.internalFindViewById(R.id.valueColor);
		valueX = (TextView) hasViews.internalFindViewById(R.id.valueX);
		valueY = (TextView) hasViews.internalFindViewById(R.id.valueY);
	}

	public static ProfileStatChartTableEntryItemView build(Context context, AttributeSet attrs) {
		ProfileStatChartTableEntryItemView_ instance = new ProfileStatChartTableEntryItemView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	public ProfileStatChartTableEntryItemView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public static ProfileStatChartTableEntryItemView build(Context context, AttributeSet attrs, int defStyle) {
		ProfileStatChartTableEntryItemView_ instance = new ProfileStatChartTableEntryItemView_(context, attrs,
                defStyle);
		instance.onFinishInflate();
		return instance;
	}

	public ProfileStatChartTableEntryItemView_(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init_();
	}

}
