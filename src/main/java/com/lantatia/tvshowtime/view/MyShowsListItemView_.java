/*
 * Does the view wiring for the show row. Construction sets app and registers this view with its
 * own view-change notifier. The first onFinishInflate inflates the row layout into this view and
 * fires the notifier, which looks up the four child views and calls initViews. build runs that
 * whole sequence at once.
 */
package com.lantatia.tvshowtime.view;

import android.view.View;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyShowsListItemView_ extends com.lantatia.tvshowtime.view.MyShowsListItemView implements HasViews, OnViewChangedListener {

	/**
	 * Keeps the layout from being inflated twice if onFinishInflate is called again.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public MyShowsListItemView_(Context context) {
		super(context);
		init_();
	}

	public static MyShowsListItemView build(Context context) {
		MyShowsListItemView_ instance = new MyShowsListItemView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.list_item_my_show, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// The shared notifier is swapped for this instance's own during registration and then
		// restored. This way the listener is tied only to this view's notifier.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		app = TVShowTimeApplication_.getInstance();
		initActivity();
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		showLastAired = (TextView) hasViews.internalFindViewById(R.id.showLastAired);
		showName = (TextView) hasViews.internalFindViewById(R.id.showName);
		showLastWatched = (TextView) hasViews.internalFindViewById(R.id.showLastWatched);
		showPoster = (ImageView) hasViews.internalFindViewById(R.id.showPoster);
		// initViews runs only after all four fields are assigned, so it never sees null child
		// views, even before bind.
		initViews();
	}

}
