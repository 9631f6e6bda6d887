/*
 * Concrete ActorItemView that inflates item_actor into itself and points the annotated fields at
 * its children. Construction registers this object with its private notifier. The first
 * onFinishInflate inflates the layout and fires that notifier, which calls onViewChanged to look
 * up the four views by id. The build methods construct the view and run onFinishInflate at once,
 * for views created in code rather than from XML.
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

public final class ActorItemView_ extends ActorItemView implements HasViews, OnViewChangedListener {

	/**
	 * Guards against inflating the layout twice, since build calls onFinishInflate explicitly and
	 * XML inflation calls it too.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public ActorItemView_(Context context) {
		super(context);
		init_();
	}

	public ActorItemView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public ActorItemView_(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init_();
	}

	public static ActorItemView build(Context context) {
		ActorItemView_ instance = new ActorItemView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.item_actor, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// The current static notifier is swapped for this instance's own while the listener is
		// registered, then the earlier one is put back. This way the registration lands only on
		// onViewChangedNotifier_.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		app = TVShowTimeApplication_.getInstance();
		initActivity();
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public <T extends View> T internalFindViewById(int id) {
		// Unchecked cast, so the type is whatever the caller assigns to; a mismatched view fails
		// with a ClassCastException at that assignment.
		return (T) findViewById(id);
	}

	public static ActorItemView build(Context context, AttributeSet attrs) {
		ActorItemView_ instance = new ActorItemView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	public static ActorItemView build(Context context, AttributeSet attrs, int defStyle) {
		ActorItemView_ instance = new ActorItemView_(context, attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		actorPoster = hasViews.internalFindViewById(R.id.actorPoster);
		actorName = hasViews.internalFindViewById(R.id.actorName);
		actorRole = hasViews.internalFindViewById(R.id.actorRole);
		arrowView = hasViews.internalFindViewById(R.id.arrowView);
	}

}
