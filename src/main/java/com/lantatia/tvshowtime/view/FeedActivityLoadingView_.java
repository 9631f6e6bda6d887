/*
 * Builds and wires a FeedActivityLoadingView. The constructor sets app and bus and runs
 * initActivity while this view is registered on a private notifier. The first onFinishInflate
 * inflates loading_feed_activity and calls onViewChanged to look up the views. build calls
 * onFinishInflate itself, so footer is set before bind runs.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class FeedActivityLoadingView_
		extends FeedActivityLoadingView
		implements HasViews, OnViewChangedListener
{

	/**
	 * Guards onFinishInflate so the loading layout is inflated and looked up only on the first
	 * call.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public FeedActivityLoadingView_(Context context) {
		super(context);
		init_();
	}

	public static FeedActivityLoadingView build(Context context) {
		FeedActivityLoadingView_ instance = new FeedActivityLoadingView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.loading_feed_activity, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// The private notifier replaces the shared one only while dependencies are set, and the
		// previous notifier is restored afterwards.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_) ;
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		app = TVShowTimeApplication_.getInstance();
		bus = EventBus.getDefault();
		initActivity();
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// The inherited row views are looked up along with footer. An id the loading layout lacks
		// leaves its field null, and bind in this class reads only footer.
		layout = hasViews.internalFindViewById(R.id.layout);
		shadowImage = hasViews.internalFindViewById(R.id.shadowImage);
		userImage = (ImageView) hasViews.internalFindViewById(R.id.userImage);
		activityIcon = (ImageView) hasViews.internalFindViewById(R.id.activityIcon);
		userName = (TextView) hasViews.internalFindViewById(R.id.userName);
		showName = (TextView) hasViews.internalFindViewById(R.id.showName);
		userStatus = hasViews.internalFindViewById(R.id.userStatus);
		footer = hasViews.internalFindViewById(R.id.footer);
	}

}
