/*
 * Subclass of AutoShareEpisodeCardView that carries out its annotations. The constructors inject
 * the application and activity through init_. onFinishInflate inflates
 * auto_share_episode_card_view once and then looks up cardHolder. It also routes clicks on the cta
 * view to cta(). The build factories construct and inflate in one step for views made in code.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AutoShareEpisodeCardView_
extends AutoShareEpisodeCardView
implements HasViews, OnViewChangedListener
{

	/**
	 * Ensures the layout is inflated and listeners attached only once, however many times
	 * onFinishInflate runs.
	 */
	private boolean alreadyInflated_ = false;
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public AutoShareEpisodeCardView_(Context context) {
		super(context);
		init_();
	}

	public AutoShareEpisodeCardView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public AutoShareEpisodeCardView_(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init_();
	}

	public static AutoShareEpisodeCardView build(Context context) {
		AutoShareEpisodeCardView_ instance = new AutoShareEpisodeCardView_(
				context);
		// Inflation is triggered by hand because no XML inflater will call onFinishInflate for
		// this instance.
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.auto_share_episode_card_view, this);
			// Triggers onViewChanged via the listener registered in init_, so cardHolder is set
			// before bind can use it.
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// Temporary notifier swap so registration targets this view's notifier; the previous one
		// is restored at the end.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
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

	public static AutoShareEpisodeCardView build(Context context,
			AttributeSet attrs) {
		AutoShareEpisodeCardView_ instance = new AutoShareEpisodeCardView_(
				context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	public static AutoShareEpisodeCardView build(Context context,
			AttributeSet attrs, int defStyle) {
		AutoShareEpisodeCardView_ instance = new AutoShareEpisodeCardView_(
				context, attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		cardHolder = ((FrameLayout) hasViews.internalFindViewById(R.id.cardHolder));
		View view_cta = hasViews.internalFindViewById(R.id.cta);
		// If the layout has no cta view, no listener is attached and cta() can never run.
		if (view_cta != null) {
			view_cta.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					AutoShareEpisodeCardView_.this.cta();
				}
			});
		}
	}
}
