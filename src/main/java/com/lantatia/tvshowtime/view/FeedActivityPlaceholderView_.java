/*
 * Builds and wires a FeedActivityPlaceholderView from item_feed_activity_add_friends, the same
 * layout the add-friends row uses. The constructor sets app and bus and runs initActivity while
 * this view is registered on a private notifier. The first onFinishInflate inflates the layout and
 * calls onViewChanged, which looks up the inherited row views plus the second-user views. build
 * calls onFinishInflate itself, so those views exist before bind.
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

public final class FeedActivityPlaceholderView_
		extends FeedActivityPlaceholderView
		implements HasViews, OnViewChangedListener
{

	/**
	 * Makes sure the layout is inflated and the views are looked up only once, however often
	 * onFinishInflate is called.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public FeedActivityPlaceholderView_(Context context) {
		super(context);
		init_();
	}

	public static FeedActivityPlaceholderView build(Context context) {
		FeedActivityPlaceholderView_ instance = new FeedActivityPlaceholderView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.item_feed_activity_add_friends, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// The private notifier is active only while the dependencies are set and initActivity
		// runs; the earlier notifier is restored afterwards.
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
		layout = hasViews.internalFindViewById(R.id.layout);
		shadowImage = hasViews.internalFindViewById(R.id.shadowImage);
		userImage = (ImageView) hasViews.internalFindViewById(R.id.userImage);
		activityIcon = (ImageView) hasViews.internalFindViewById(R.id.activityIcon);
		userName = (TextView) hasViews.internalFindViewById(R.id.userName);
		showName = (TextView) hasViews.internalFindViewById(R.id.showName);
		userStatus = hasViews.internalFindViewById(R.id.userStatus);
		// bind in this class calls methods on shadowImage2, image2 and userName2, so each of these
		// ids has to be present in the inflated layout.
		shadowImage2 = hasViews.internalFindViewById(R.id.shadowImage2);
		userImage2 = (ImageView) hasViews.internalFindViewById(R.id.userImage2);
		image2 = (ImageView) hasViews.internalFindViewById(R.id.image2);
		userName2 = (TextView) hasViews.internalFindViewById(R.id.userName2);
	}

}
