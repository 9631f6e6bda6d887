/*
 * Supplies ProductValueView's wiring: it injects the application and event bus, inflates
 * product_value_view once, and binds the label, colour swatch and checkmark by id. Views built in
 * code must go through a build factory so the layout is inflated before bind is called.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class ProductValueView_ extends ProductValueView implements HasViews, OnViewChangedListener {

	/**
	 * Set on the first onFinishInflate so the layout is added only once, even if both the
	 * framework and a build factory call it.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public ProductValueView_(Context context) {
		super(context);
		init_();
	}

	public ProductValueView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public ProductValueView_(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init_();
	}

	public static ProductValueView build(Context context) {
		ProductValueView_ instance = new ProductValueView_(context);
		// Needed because constructing a view in code does not call onFinishInflate; without it
		// label, color and checkmark stay null and bind throws.
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.product_value_view, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// The instance notifier is current only during injection, so this view registers as its
		// listener; the earlier notifier is put back afterwards.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
		app = TVShowTimeApplication_.getInstance();
		bus = EventBus.getDefault();
		initActivity();
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return ((T) (findViewById(id)));
	}

	public static ProductValueView build(Context context, AttributeSet attrs) {
		ProductValueView_ instance = new ProductValueView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	public static ProductValueView build(Context context, AttributeSet attrs, int defStyleAttr) {
		ProductValueView_ instance = new ProductValueView_(context, attrs, defStyleAttr);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Runs once after inflation and sets the three fields that bind depends on.
		label = ((TextView) hasViews.internalFindViewById(R.id.label));
		color = ((ImageView) hasViews.internalFindViewById(R.id.color));
		checkmark = ((ImageView) hasViews.internalFindViewById(R.id.checkmark));
	}

}
