/*
 * Builds and wires a FeedActivityItemView. Each constructor runs init_, which sets app and bus and
 * calls initActivity while this view is registered on a private notifier. The first
 * onFinishInflate inflates item_feed_activity and triggers onViewChanged, which assigns the seven
 * row views that bind reads. The build factories call onFinishInflate themselves, so a view made
 * in code is set up when it is returned.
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

public final class FeedActivityItemView_
		extends FeedActivityItemView
		implements HasViews, OnViewChangedListener
{

	/**
	 * Set on the first onFinishInflate, so later calls skip inflation and go straight to the
	 * parent.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public FeedActivityItemView_(Context context) {
		super(context);
		init_();
	}

	public FeedActivityItemView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public FeedActivityItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init_();
	}

	public static FeedActivityItemView build(Context context) {
		FeedActivityItemView_ instance = new FeedActivityItemView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.item_feed_activity, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// The notifier is swapped only for the span of dependency setup. The listener registered
		// here therefore belongs to this view's notifier, and the earlier notifier is restored at
		// the end.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_) ;
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		app = TVShowTimeApplication_.getInstance();
		// bus is assigned before initActivity runs, so the tap handlers in bind can post to it.
		bus = EventBus.getDefault();
		initActivity();
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	/**
	 * Like {@link #build(Context)}, but sets extra parameters.
	 */
	public static FeedActivityItemView build(Context context, AttributeSet attrs) {
		FeedActivityItemView_ instance = new FeedActivityItemView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	/**
	 * Like {@link #build(Context)}, but sets extra parameters.
	 */
	public static FeedActivityItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
		FeedActivityItemView_ instance = new FeedActivityItemView_(context, attrs, defStyleAttr);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Runs once, from the first onFinishInflate. An id absent from the layout leaves its field
		// null.
		layout = hasViews.internalFindViewById(R.id.layout);
		shadowImage = hasViews.internalFindViewById(R.id.shadowImage);
		userImage = (ImageView) hasViews.internalFindViewById(R.id.userImage);
		activityIcon = (ImageView) hasViews.internalFindViewById(R.id.activityIcon);
		userName = (TextView) hasViews.internalFindViewById(R.id.userName);
		showName = (TextView) hasViews.internalFindViewById(R.id.showName);
		userStatus = hasViews.internalFindViewById(R.id.userStatus);
	}

}
