/*
 * Inflates the indicator layout once per instance through onFinishInflate, and sets the inherited
 * app and tracking fields in init_ before initBaseView. Unlike the spinner rows, it implements no
 * OnViewChangedListener and registers nothing, since it binds no child views. notifyViewChanged
 * still fires the private notifier, though this class adds no listener to it.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GetStartedPageIndicator_ extends GetStartedPageIndicator
		implements HasViews {

	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	private void init_() {
		// The notifier is swapped in and restored even though nothing is registered here, which
		// leaves the previously active notifier unchanged afterwards.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		app = TVShowTimeApplication_.getInstance();
		trackingHelper = TrackingHelper_.getInstance_(getContext());
		initBaseView();
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public GetStartedPageIndicator_(Context context) {
		super(context);
		init_();
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	@Override
	public void onFinishInflate() {
		// The guard keeps a repeated onFinishInflate from inflating the layout a second time.
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.get_started_page_indicator, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	/**
	 * Construction alone does not inflate, so each build overload calls onFinishInflate before
	 * returning.
	 */
	public static GetStartedPageIndicator build(Context context) {
		GetStartedPageIndicator_ instance = new GetStartedPageIndicator_(
				context);
		instance.onFinishInflate();
		return instance;
	}

	public static GetStartedPageIndicator build(Context context,
			AttributeSet attrs) {
		GetStartedPageIndicator_ instance = new GetStartedPageIndicator_(
				context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	/**
	 * Constructor used for XML inflation, where the framework itself calls onFinishInflate.
	 */
	public GetStartedPageIndicator_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public static GetStartedPageIndicator build(Context context,
			AttributeSet attrs, int defStyle) {
		GetStartedPageIndicator_ instance = new GetStartedPageIndicator_(
				context, attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}

	public GetStartedPageIndicator_(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init_();
	}

}
