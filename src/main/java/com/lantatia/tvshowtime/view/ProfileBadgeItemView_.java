/*
 * Builds a ProfileBadgeItemView with its children bound. Every constructor ends in init_, which
 * sets app and trackingHelper and runs initBaseView, and onFinishInflate inflates
 * item_profile_badge into the view once and then fills the @ViewById fields through onViewChanged.
 * The build factories call onFinishInflate themselves, so a view made in code is ready for bind as
 * soon as it is returned.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileBadgeItemView_ extends ProfileBadgeItemView
		implements HasViews, OnViewChangedListener {

	/**
	 * Makes repeated onFinishInflate calls skip inflation, so the children are added only once.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public ProfileBadgeItemView_(Context context) {
		super(context);
		init_();
	}

	public static ProfileBadgeItemView build(Context context) {
		ProfileBadgeItemView_ instance = new ProfileBadgeItemView_(context);
		instance.onFinishInflate();
		return instance;
	}

	/**
	 * Installs this view's notifier so the listener registration lands on it, then restores the
	 * previous one so an enclosing view's notifier is not left replaced.
	 */
	private void init_() {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		app = TVShowTimeApplication_.getInstance();
		trackingHelper = TrackingHelper_.getInstance_(getContext());
		initBaseView();
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			// With this view as root the children attach to it; notification comes after so the
			// lookups can find them.
			FrameLayout.inflate(getContext(), R.layout.item_profile_badge, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	public static ProfileBadgeItemView build(Context context, AttributeSet attrs) {
		ProfileBadgeItemView_ instance = new ProfileBadgeItemView_(context,
				attrs);
		instance.onFinishInflate();
		return instance;
	}

	public ProfileBadgeItemView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public static ProfileBadgeItemView build(Context context,
			AttributeSet attrs, int defStyleAttr) {
		ProfileBadgeItemView_ instance = new ProfileBadgeItemView_(context,
				attrs, defStyleAttr);
		instance.onFinishInflate();
		return instance;
	}

	public ProfileBadgeItemView_(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init_();
	}

	/**
	 * Any id missing from the layout leaves its field null.
	 */
	@Override
	public void onViewChanged(HasViews hasViews) {
		badgeWrapper = (View) hasViews.internalFindViewById(R.id.badgeWrapper);
		badgeImage = (ImageView) hasViews.internalFindViewById(R.id.badgeImage);
		unlockDate = (TextView) hasViews.internalFindViewById(R.id.unlockDate);
		newBadge = (TextView) hasViews.internalFindViewById(R.id.newBadge);
		shadowImage = (ImageView) hasViews
				.internalFindViewById(R.id.shadowImage);
	}

}
