/*
 * Builds and wires a FeedActivityAddFriendsView. The constructor sets app and bus and runs
 * initActivity while this view is registered on its own notifier. The first onFinishInflate
 * inflates item_feed_activity_add_friends, then onViewChanged looks up the inherited row views
 * plus shadowImage2. build makes an instance and calls onFinishInflate itself, so the views exist
 * before bind is called.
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

public final class FeedActivityAddFriendsView_
		extends FeedActivityAddFriendsView
		implements HasViews, OnViewChangedListener
{

	/**
	 * Keeps a repeated onFinishInflate call from inflating the layout a second time.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public FeedActivityAddFriendsView_(Context context) {
		super(context);
		init_();
	}

	public static FeedActivityAddFriendsView build(Context context) {
		FeedActivityAddFriendsView_ instance = new FeedActivityAddFriendsView_(context);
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
		// Swapping in the private notifier during setup ties the listener registration to this
		// view. The earlier notifier is put back afterwards.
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
		// Every field that bind in this class or its parent reads is assigned here. findViewById
		// returns null for an id the inflated layout lacks, so such a field would stay null.
		layout = hasViews.internalFindViewById(R.id.layout);
		shadowImage = hasViews.internalFindViewById(R.id.shadowImage);
		userImage = (ImageView) hasViews.internalFindViewById(R.id.userImage);
		activityIcon = (ImageView) hasViews.internalFindViewById(R.id.activityIcon);
		userName = (TextView) hasViews.internalFindViewById(R.id.userName);
		showName = (TextView) hasViews.internalFindViewById(R.id.showName);
		userStatus = hasViews.internalFindViewById(R.id.userStatus);
		shadowImage2 = hasViews.internalFindViewById(R.id.shadowImage2);
	}

}
