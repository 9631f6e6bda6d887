/*
 * Wires a ShowProgressItemView to its item_show_progress layout and its shared objects for
 * AndroidAnnotations. Each constructor runs init_, which injects app, progressAdapter and bus and
 * registers this view with its own notifier. Inflation happens later, in onFinishInflate, which
 * inflates the layout and fires the notifier. That notifier calls onViewChanged, which looks up
 * the child views, attaches the watched-button click and then calls initViews. Code that creates
 * the view outside a layout file should use a build method, because a bare constructor leaves the
 * view without children.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.OnBoardingSeasonsProgressAdapter_;
import com.lantatia.tvshowtime.event.OnboardingSeasonProgressClickedEvent;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShowProgressItemView_
		extends ShowProgressItemView
		implements HasViews, OnViewChangedListener
{

	/**
	 * Guards onFinishInflate so the layout is inflated into this group at most once, even if both
	 * build and the framework call onFinishInflate.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public ShowProgressItemView_(Context context) {
		super(context);
		init_();
	}

	public ShowProgressItemView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public ShowProgressItemView_(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init_();
	}

	/**
	 * Calls onFinishInflate by hand because a view built in code never gets that callback from a
	 * LayoutInflater, so without it no child views or click listeners would exist.
	 */
	public static ShowProgressItemView build(Context context) {
		ShowProgressItemView_ instance = new ShowProgressItemView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.item_show_progress, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// Makes this instance's notifier the current one while registering, so the listener
		// attaches to onViewChangedNotifier_. The notifier that was current before is put back at
		// the end, which keeps any enclosing view's registration intact.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		app = TVShowTimeApplication_.getInstance();
		progressAdapter = OnBoardingSeasonsProgressAdapter_
				.getInstance_(getContext());
		bus = OttoBus_.getInstance_(getContext());
		initActivity();
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Unchecked cast to whatever type the caller assigns; a layout id bound to a different
		// widget type fails with ClassCastException in onViewChanged, and a missing id yields
		// null.
		return (T) findViewById(id);
	}

	public static ShowProgressItemView build(Context context, AttributeSet attrs) {
		ShowProgressItemView_ instance = new ShowProgressItemView_(context,
				attrs);
		instance.onFinishInflate();
		return instance;
	}

	public static ShowProgressItemView build(Context context,
			AttributeSet attrs, int defStyleAttr) {
		ShowProgressItemView_ instance = new ShowProgressItemView_(context,
				attrs, defStyleAttr);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		watchedButton = (ImageButton) hasViews.internalFindViewById(R.id.watchedButton);
		showFanart = (ImageView) hasViews.internalFindViewById(R.id.showFanart);
		seasonsList = (RecyclerView) hasViews.internalFindViewById(R.id.seasonsList);
		showName = (TextView) hasViews.internalFindViewById(R.id.showName);
		showProgressEpisode = (TextView) hasViews.internalFindViewById(R.id.showProgressEpisode);
		// The click listener is attached only when the layout contains watchedButton; a click
		// forwards to the parent's watchedButton() method.
		if (watchedButton != null) {
			watchedButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					ShowProgressItemView_.this.watchedButton();
				}
			});
		}
		// Runs last so that initViews sees every child field already assigned.
		initViews();
	}

	@Subscribe
	@Override
	public void onOnboardingSeasonProgressClicked(OnboardingSeasonProgressClickedEvent event) {
		super.onOnboardingSeasonProgressClicked(event);
	}
}
