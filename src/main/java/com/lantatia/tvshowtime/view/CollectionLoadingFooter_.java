/*
 * Connects the loading_footer layout to CollectionLoadingFooter. The constructor registers this
 * instance for view-change callbacks. build then calls onFinishInflate, which inflates the layout
 * once and fills footer, loadingText and the inherited swipeLayout field through onViewChanged.
 * Instances should come from build so the children are set before bind uses them.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CollectionLoadingFooter_ extends CollectionLoadingFooter
		implements HasViews, OnViewChangedListener {

	private boolean alreadyInflated_ = false;
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public CollectionLoadingFooter_(Context context) {
		super(context);
		init_();
	}

	public static CollectionLoadingFooter build(Context context) {
		CollectionLoadingFooter_ instance = new CollectionLoadingFooter_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		// The flag stops a repeated onFinishInflate call from inflating a second copy of the
		// layout. The parent's onFinishInflate still runs on every call.
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.loading_footer, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// Registration goes to this instance's notifier, which is swapped in for the moment and
		// then replaced by the previous one.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		app = TVShowTimeApplication_.getInstance();
		initActivity();
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		swipeLayout = ((SwipeLayout) hasViews.internalFindViewById(R.id.swipeLayout));
		this.footer = hasViews.internalFindViewById(R.id.footer);
		this.loadingText = ((TextView) hasViews.internalFindViewById(R.id.loadingText));
	}
}
