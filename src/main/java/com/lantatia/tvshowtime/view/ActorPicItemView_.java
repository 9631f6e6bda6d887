/*
 * Concrete ActorPicItemView that inflates item_actor_pic into itself and binds actorImage by id.
 * The constructors register this object on its own notifier. The first onFinishInflate inflates
 * the layout and fires that notifier, so onViewChanged runs against the new children. The build
 * methods construct the view and finish inflation in one call for views made in code.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ActorPicItemView_ extends ActorPicItemView implements HasViews, OnViewChangedListener {

	/**
	 * Set on first inflation so that a second onFinishInflate call, from build plus the framework,
	 * does not inflate the layout again.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public ActorPicItemView_(Context context) {
		super(context);
		init_();
	}

	public ActorPicItemView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public ActorPicItemView_(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init_();
	}

	public static ActorPicItemView build(Context context) {
		ActorPicItemView_ instance = new ActorPicItemView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.item_actor_pic, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// Registration happens while this instance's notifier is temporarily the current one.
		// Restoring the previous notifier afterwards keeps other views' registrations apart.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		app = TVShowTimeApplication_.getInstance();
		initActivity();
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	public static ActorPicItemView build(Context context, AttributeSet attrs) {
		ActorPicItemView_ instance = new ActorPicItemView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	public static ActorPicItemView build(Context context, AttributeSet attrs, int defStyle) {
		ActorPicItemView_ instance = new ActorPicItemView_(context, attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		actorImage = hasViews.internalFindViewById(R.id.actorImage);
	}

}
