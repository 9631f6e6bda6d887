/*
 * Concrete view that inflates layout_episode_status into itself and looks up the child views that
 * EpisodeStatusView.bind uses. Each constructor runs init_. init_ swaps in this instance's
 * notifier, registers the view as a listener on it, sets app, calls initActivity, and then puts
 * the previous notifier back. onFinishInflate inflates the layout only once and fires that
 * notifier, which calls onViewChanged to fill the four view fields. The static build methods
 * create an instance in code and call onFinishInflate at once, so the views exist before bind is
 * called.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.widget.TZTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EpisodeStatusView_ extends EpisodeStatusView implements HasViews, OnViewChangedListener {

	/**
	 * Guards against inflating twice. onFinishInflate runs from build and may run again when the
	 * framework finishes inflating a view declared in XML.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public EpisodeStatusView_(Context context) {
		super(context);
		init_();
	}

	public EpisodeStatusView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public EpisodeStatusView_(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init_();
	}

	public static EpisodeStatusView build(Context context) {
		EpisodeStatusView_ instance = new EpisodeStatusView_(context);
		instance.onFinishInflate();
		return instance;
	}

	public static EpisodeStatusView build(Context context, AttributeSet attrs) {
		EpisodeStatusView_ instance = new EpisodeStatusView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	public static EpisodeStatusView build(Context context, AttributeSet attrs, int defStyle) {
		EpisodeStatusView_ instance = new EpisodeStatusView_(context, attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.layout_episode_status, this);

			onViewChangedNotifier_.notifyViewChanged(this);
		}
		// The parent's onFinishInflate runs on every call, including repeats where inflation was
		// skipped.
		super.onFinishInflate();
	}

	private void init_() {
		// The notifier is a static slot, so it is swapped around the registration. This attaches
		// the listener to this instance's notifier, and restoring the old one afterwards leaves
		// the static slot as it was found.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		app = TVShowTimeApplication_.getInstance();
		initActivity();
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// The cast is unchecked: asking for the wrong view type fails with a ClassCastException in
		// the caller, not here.
		return (T) findViewById(id);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Each id must exist in layout_episode_status. A missing id leaves its field null, and
		// bind would then throw when it touches that field.
		episodeStatus = (LinearLayout) hasViews.internalFindViewById(R.id.episodeStatus);
		showName = (TZTextView) hasViews.internalFindViewById(R.id.showName);
		episodeWatchers = (UsersMedalsView) hasViews.internalFindViewById(R.id.episodeWatchers);
		episodeNbViewersText = (TextView) hasViews.internalFindViewById(R.id.episodeNbViewersText);
	}

}
