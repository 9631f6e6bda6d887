/*
 * Concrete AffiliationItemView that inflates item_affiliation into itself and looks up
 * affiliationText once inflation finishes. Each constructor registers this object with a notifier
 * of its own, sets app from the application singleton and calls initActivity, all before any
 * layout exists. The first onFinishInflate inflates the layout and fires the notifier so that
 * onViewChanged fills the field. Creating the view through build runs onFinishInflate immediately,
 * so the field is ready before the first bind.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AffiliationItemView_ extends AffiliationItemView implements HasViews, OnViewChangedListener {

	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public AffiliationItemView_(Context context) {
		super(context);
		init_();
	}

	public AffiliationItemView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public AffiliationItemView_(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init_();
	}

	public static AffiliationItemView build(Context context) {
		AffiliationItemView_ instance = new AffiliationItemView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		// The flag keeps the layout from being inflated twice when both build and the framework
		// call onFinishInflate.
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), com.lantatia.tvshowtime.R.layout.item_affiliation, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		app = TVShowTimeApplication_.getInstance();
		initActivity();
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	public static AffiliationItemView build(Context context, AttributeSet attrs) {
		AffiliationItemView_ instance = new AffiliationItemView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	public static AffiliationItemView build(Context context, AttributeSet attrs, int defStyle) {
		AffiliationItemView_ instance = new AffiliationItemView_(context, attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// The field stays null until this runs, and bind dereferences it, so bind must follow
		// onFinishInflate.
		affiliationText = hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.affiliationText);
	}

}
