/*
 * Subclass of ProductOptionChooser that builds and wires the view at run time. Each constructor
 * runs init_, which registers this view with its own OnViewChangedNotifier and sets app.
 * onFinishInflate then inflates layout_product_option_chooser once and notifies, which calls
 * onViewChanged to fill title and values. The static build methods construct an instance and call
 * onFinishInflate themselves, so bind can be called right after build.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductOptionChooser_ extends ProductOptionChooser implements
		HasViews, OnViewChangedListener {

	/**
	 * Guards onFinishInflate so the layout is inflated only once, whether the call comes from
	 * build or from the framework after XML inflation.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public ProductOptionChooser_(Context context) {
		super(context);
		init_();
	}

	public ProductOptionChooser_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public ProductOptionChooser_(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init_();
	}

	public static ProductOptionChooser build(Context context) {
		ProductOptionChooser_ instance = new ProductOptionChooser_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.layout_product_option_chooser, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// The static notifier is swapped for this instance's one so the next line registers here,
		// then restored so other views are unaffected.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		app = TVShowTimeApplication_.getInstance();
		initActivity();
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	public static ProductOptionChooser build(Context context, AttributeSet attrs) {
		ProductOptionChooser_ instance = new ProductOptionChooser_(context,
				attrs);
		instance.onFinishInflate();
		return instance;
	}

	public static ProductOptionChooser build(Context context,
			AttributeSet attrs, int defStyleAttr) {
		ProductOptionChooser_ instance = new ProductOptionChooser_(context,
				attrs, defStyleAttr);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Runs after inflation; title and values must be set here before bind uses them.
		title = (TextView) hasViews
				.internalFindViewById(com.facebook.R.id.title);
		values = (LinearLayout) hasViews.internalFindViewById(R.id.values);
	}

}
