/*
 * Inflates layout_show_overview into the view the first time onFinishInflate runs, then assigns
 * every view field of ShowOverviewView by id and wires the "see more" click. Each constructor
 * calls init_, which registers this object for the view-changed callback and sets the inherited
 * app and activity state before any layout exists. The build methods construct an instance and
 * call onFinishInflate for views created in code.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bluejamesbond.text.DocumentView;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.widget.TZTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.apmem.tools.layouts.FlowLayout;

public final class ShowOverviewView_ extends ShowOverviewView implements HasViews, OnViewChangedListener {

	/**
	 * build and inflation from XML can both call onFinishInflate. This flag makes sure the layout
	 * is inflated and the fields assigned only once.
	 */
	private boolean alreadyInflated_ = false;

	/**
	 * This notifier belongs to the instance. It receives this object as a listener during init_
	 * and fires onViewChanged right after inflation.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public ShowOverviewView_(Context context) {
		super(context);
		init_();
	}

	public ShowOverviewView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public ShowOverviewView_(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init_();
	}

	/**
	 * Calling onFinishInflate here is what fills the fields. An instance made with just the
	 * constructor keeps null views until the framework calls it.
	 */
	public static ShowOverviewView build(Context context) {
		ShowOverviewView_ instance = new ShowOverviewView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		// Inflation and the field lookup happen only on the first call. super.onFinishInflate runs
		// on every call.
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.layout_show_overview, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// This instance's notifier is installed as the static one while init_ runs, so the
		// registration below targets it. The previous notifier is put back at the end.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		app = TVShowTimeApplication_.getInstance();
		// initActivity is inherited and runs before inflation. bind and the click listeners use
		// the activity field it prepares.
		initActivity();
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// The unchecked cast defers type errors to the explicit casts below, where a mismatched
		// view throws ClassCastException.
		return (T) findViewById(id);
	}

	public static ShowOverviewView build(Context context, AttributeSet attrs) {
		ShowOverviewView_ instance = new ShowOverviewView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	public static ShowOverviewView build(Context context, AttributeSet attrs, int defStyle) {
		ShowOverviewView_ instance = new ShowOverviewView_(context, attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Each lookup gives null if the id is missing from layout_show_overview. bind uses these
		// fields without checks, so every id must be present.
		overviewTitle = (TextView) hasViews.internalFindViewById(R.id.overviewTitle);
		showBroadcastingInfo = (FlowLayout) hasViews.internalFindViewById(R.id.showBroadcastingInfo);
		showBroadcasting = (TextView) hasViews.internalFindViewById(R.id.showBroadcasting);
		showRuntime = (TextView) hasViews.internalFindViewById(R.id.showRuntime);
		showNetwork = (TextView) hasViews.internalFindViewById(R.id.showNetwork);
		overviewLayout = (LinearLayout) hasViews.internalFindViewById(R.id.overviewLayout);
		overviewWrapper = hasViews.internalFindViewById(R.id.overviewWrapper);
		justifiedOverviewText = (DocumentView) hasViews.internalFindViewById(R.id.justifiedOverviewText);
		showMore = (TZTextView) hasViews.internalFindViewById(R.id.showMore);
		overviewTextPlaceholder = hasViews.internalFindViewById(R.id.overviewTextPlaceholder);
		otherWrapper = hasViews.internalFindViewById(R.id.otherWrapper);
		btPlay = (TextView) hasViews.internalFindViewById(R.id.btPlay);
		genresText = (TextView) hasViews.internalFindViewById(R.id.genresText);
		communityRatingSection = hasViews.internalFindViewById(R.id.communityRatingSection);
		communityRatingWrapper = hasViews.internalFindViewById(R.id.communityRatingWrapper);
		communityRatingBar = (RatingBar) hasViews.internalFindViewById(R.id.communityRatingBar);
		notStarted = hasViews.internalFindViewById(R.id.notStarted);
		trendIcon = hasViews.internalFindViewById(R.id.trendIcon);
		communityRatingPlaceholder = hasViews.internalFindViewById(R.id.communityRatingPlaceholder);
		// This null check is the only guard in the method. Without a showMore view, no listener is
		// attached and the expand behaviour is unreachable.
		if (showMore != null) {
			showMore.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showMore();
				}
			});
		}
	}

}
