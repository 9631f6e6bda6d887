/*
 * Completes the spinner row. Every constructor runs init_, which swaps in a private notifier,
 * registers this view on it, and sets the app and tracking fields before initBaseView. The build
 * overloads construct an instance and call onFinishInflate. That call inflates item_gender_spinner
 * once and fires the notifier, so onViewChanged assigns text.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GenderSpinnerItemView_ extends GenderSpinnerItemView
		implements HasViews, OnViewChangedListener {

	/**
	 * Set on the first onFinishInflate; it stops a second call from inflating the layout again and
	 * adding duplicate children.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	private void init_() {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		// Registration must precede inflation, or notifyViewChanged would find no listener and
		// text would stay null.
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		app = TVShowTimeApplication_.getInstance();
		trackingHelper = TrackingHelper_.getInstance_(getContext());
		initBaseView();
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public GenderSpinnerItemView_(Context context) {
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
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.item_gender_spinner, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	public static GenderSpinnerItemView build(Context context) {
		GenderSpinnerItemView_ instance = new GenderSpinnerItemView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// If the layout has no view with id text, the field stays null.
		text = (android.widget.TextView) hasViews
				.internalFindViewById(R.id.text);
	}

	public static GenderSpinnerItemView build(Context context,
			AttributeSet attrs) {
		GenderSpinnerItemView_ instance = new GenderSpinnerItemView_(context,
				attrs);
		instance.onFinishInflate();
		return instance;
	}

	/**
	 * The XML constructor path; build with attrs also uses it, then inflates by hand.
	 */
	public GenderSpinnerItemView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public static GenderSpinnerItemView build(Context context,
			AttributeSet attrs, int defStyle) {
		GenderSpinnerItemView_ instance = new GenderSpinnerItemView_(context,
				attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}

	public GenderSpinnerItemView_(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init_();
	}

}
