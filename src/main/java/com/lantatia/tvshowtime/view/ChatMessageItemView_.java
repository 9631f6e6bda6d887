/*
 * Subclass that completes ChatMessageItemView at runtime. init_ injects the application and
 * registers for view callbacks, and onFinishInflate inflates the row layout into this view and
 * then fires onViewChanged, which fills the five @ViewById fields. build is the entry point for
 * code that creates rows directly, since no XML inflater will call onFinishInflate for such rows.
 */
package com.lantatia.tvshowtime.view;

import android.view.View;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatMessageItemView_ extends ChatMessageItemView implements HasViews, OnViewChangedListener {

	/**
	 * Guards against inflating twice, since build calls onFinishInflate and the framework may call
	 * it too.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public ChatMessageItemView_(Context context) {
		super(context);
		init_();
	}

	public static ChatMessageItemView build(Context context) {
		ChatMessageItemView_ instance = new ChatMessageItemView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), 2130903191, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// The static notifier is swapped for this instance's own so the registration lands there,
		// then the previous one is put back so surrounding code keeps its own notifier.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		app = TVShowTimeApplication_.getInstance();
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends View> T internalFindViewById(int id) {
		// The cast is unchecked, so a wrong target type fails with ClassCastException where the
		// caller assigns the result.
		return (T) findViewById(id);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		message = (LinearLayout) hasViews.internalFindViewById(R.id.message);
		text = (TextView) hasViews.internalFindViewById(R.id.text);
		user = (ImageView) hasViews.internalFindViewById(R.id.user);
		image = (ImageView) hasViews.internalFindViewById(R.id.image);
		imageBox = (LinearLayout) hasViews.internalFindViewById(R.id.imageBox);
	}

}
