package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.FollowUtil_;
import com.lantatia.tvshowtime.model.IFollowable;
import com.lantatia.tvshowtime.widget.TintableImageView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShowHeaderView_ extends ShowHeaderView implements
		HasViews, OnViewChangedListener {

	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public ShowHeaderView_(Context context) {
		super(context);
		init_();
	}

	public ShowHeaderView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public ShowHeaderView_(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init_();
	}

	public static ShowHeaderView build(Context context) {
		ShowHeaderView_ instance = new ShowHeaderView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.show_list_header_views, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		app = TVShowTimeApplication_.getInstance();
		followUtil = FollowUtil_.getInstance_(getContext());
		initBaseView();
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public static ShowHeaderView build(Context context, AttributeSet attrs) {
		ShowHeaderView_ instance = new ShowHeaderView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	public static ShowHeaderView build(Context context, AttributeSet attrs,
			int defStyle) {
		ShowHeaderView_ instance = new ShowHeaderView_(context, attrs,
				defStyle);
		instance.onFinishInflate();
		return instance;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		showPoster = ((ImageView) hasViews.internalFindViewById(R.id.posterImage));
		showName = ((TextView) hasViews.internalFindViewById(R.id.name));
		showFans = ((TextView) hasViews.internalFindViewById(R.id.favorites));
		showDetails = ((TextView) hasViews.internalFindViewById(R.id.details));
		View view_btExploreAll = hasViews.internalFindViewById(R.id.btExploreAll);
		if (view_btExploreAll != null) {
			view_btExploreAll.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					btExploreAll();
				}
			});
		}
	}

	@Override
	public void updateShowFollowed(final IFollowable followable) {
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			super.updateShowFollowed(followable);
		} else {
			UiThreadExecutor.runTask("", new Runnable() {
				@Override
				public void run() {
					ShowHeaderView_.super.updateShowFollowed(followable);
				}
			}, 0L);
		}
	}

}
