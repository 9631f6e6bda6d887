/*
 * Completes the dropdown row. Each of the three constructors runs init_, which registers the view
 * on its private notifier and sets the app and tracking fields before initBaseView. Each static
 * build overload constructs an instance and then calls onFinishInflate. That call inflates the
 * layout once and triggers onViewChanged, which binds text.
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

public final class GenderDropdownSpinnerItemView_ extends
		GenderDropdownSpinnerItemView implements HasViews,
		OnViewChangedListener {

	/**
	 * Limits inflation to one run even when onFinishInflate is reached more than once, for example
	 * by build and again later.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	private void init_() {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		// The view registers before any inflation, so the later notifyViewChanged reaches
		// onViewChanged.
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		app = TVShowTimeApplication_.getInstance();
		trackingHelper = TrackingHelper_.getInstance_(getContext());
		initBaseView();
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public GenderDropdownSpinnerItemView_(Context context) {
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
			inflate(getContext(), R.layout.item_gender_dropdown_spinner, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	public static GenderDropdownSpinnerItemView build(Context context) {
		GenderDropdownSpinnerItemView_ instance = new GenderDropdownSpinnerItemView_(
				context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		text = (android.widget.TextView) hasViews
				.internalFindViewById(R.id.text);
	}

	/**
	 * The attrs overload passes the XML attributes to the superclass constructor before inflating.
	 */
	public static GenderDropdownSpinnerItemView build(Context context,
			AttributeSet attrs) {
		GenderDropdownSpinnerItemView_ instance = new GenderDropdownSpinnerItemView_(
				context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	/**
	 * Used when the view is inflated from XML, where the framework calls onFinishInflate, so no
	 * manual call is made here.
	 */
	public GenderDropdownSpinnerItemView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public static GenderDropdownSpinnerItemView build(Context context,
			AttributeSet attrs, int defStyle) {
		GenderDropdownSpinnerItemView_ instance = new GenderDropdownSpinnerItemView_(
				context, attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}

	public GenderDropdownSpinnerItemView_(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init_();
	}

}
