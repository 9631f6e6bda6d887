/*
 * Subclass of BadgesHeaderItemView that carries out its annotations. It has a single Context
 * constructor and build factory, and injects the application and activity in init_.
 * onFinishInflate inflates header_badges once. It then looks up both the inherited badgeImage
 * field and text from that layout.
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

public final class BadgesHeaderItemView_
		extends BadgesHeaderItemView
		implements HasViews, OnViewChangedListener {

	/**
	 * Keeps a second onFinishInflate call from adding the layout twice.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public BadgesHeaderItemView_(Context context) {
		super(context);
		init_();
	}

	public static BadgesHeaderItemView build(Context context) {
		BadgesHeaderItemView_ instance = new BadgesHeaderItemView_(context);
		// Inflates immediately so text is set before bind is called on a view created in code.
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.header_badges, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// Swaps notifiers so this view registers on its own, then restores the previous one.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		app = TVShowTimeApplication_.getInstance();
		initActivity();
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@SuppressWarnings({
			"unchecked",
			"TypeParameterUnusedInFormals"
	})
	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// badgeImage is looked up in header_badges; it stays null if that layout has no view with
		// this id.
		badgeImage = (ImageView) hasViews.internalFindViewById(R.id.badgeImage);
		text = (TextView) hasViews.internalFindViewById(R.id.text);
	}
}
