/*
 * Concrete row view that puts the parent's annotations into effect. Construction registers the
 * view for callbacks and sets the app reference. onFinishInflate inflates the item layout once and
 * hands the children to onViewChanged, which fills the poster, name and button fields.
 * reincludeShowRecommendation is sent to a background executor, and showReincluded is made to run
 * on the main thread. Callers that create rows in code should use a build method, because it also
 * inflates the layout and binds the fields.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestShow;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExcludedShowRecommendationItemView_ extends
		ExcludedShowRecommendationItemView implements HasViews,
		OnViewChangedListener {

	/**
	 * Makes inflation happen only once per instance. onFinishInflate can be called by build and
	 * again by the framework.
	 */
	private boolean alreadyInflated_ = false;

	/**
	 * Holds this view as its listener from init_ onward. notifyViewChanged on it fills the fields.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public ExcludedShowRecommendationItemView_(Context context) {
		super(context);
		init_();
	}

	public ExcludedShowRecommendationItemView_(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public ExcludedShowRecommendationItemView_(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init_();
	}

	/**
	 * A constructor alone leaves the row empty. build then runs onFinishInflate so the children
	 * exist and the fields are set.
	 */
	public static ExcludedShowRecommendationItemView build(Context context) {
		ExcludedShowRecommendationItemView_ instance = new ExcludedShowRecommendationItemView_(
				context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.item_excluded_show_recommendation,
					this);
			// Must follow the inflate call, because onViewChanged looks the children up in the
			// hierarchy just created.
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	/**
	 * Swaps in this instance's notifier just long enough to register the listener, then puts the
	 * previous notifier back. Nested views each register with their own notifier. initActivity
	 * also runs on every construction path.
	 */
	private void init_() {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		app = TVShowTimeApplication_.getInstance();
		initActivity();
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	public static ExcludedShowRecommendationItemView build(Context context,
			AttributeSet attrs) {
		ExcludedShowRecommendationItemView_ instance = new ExcludedShowRecommendationItemView_(
				context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	public static ExcludedShowRecommendationItemView build(Context context,
			AttributeSet attrs, int defStyle) {
		ExcludedShowRecommendationItemView_ instance = new ExcludedShowRecommendationItemView_(
				context, attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Looks up each field by id in this view's children. A missing id leaves that field null,
		// and bind would then fail on it.
		showPoster = (ImageView) hasViews.internalFindViewById(R.id.showPoster);
		showName = (TextView) hasViews.internalFindViewById(R.id.showName);
		btDelete = (Button) hasViews.internalFindViewById(R.id.btDelete);
	}

	@Override
	void showReincluded(final int position, final RestShow show,
			final TZRecyclerAdapter adapter) {
		// Work already on the main thread runs straight away. A call from the background executor,
		// which is where the REST reply arrives, is posted to the main thread with a zero delay.
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			super.showReincluded(position, show, adapter);
		} else {
			UiThreadExecutor.runTask("", new Runnable() {
				@Override
				public void run() {
					ExcludedShowRecommendationItemView_.super.showReincluded(
							position, show, adapter);
				}
			}, 0L);
		}
	}

	@Override
	void reincludeShowRecommendation(final int position, final RestShow show,
			final TZRecyclerAdapter adapter) {
		// Each call queues a new background task, so the request never blocks the calling thread.
		// Exceptions are already caught by the parent, and only other Throwables go to the default
		// uncaught handler.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					ExcludedShowRecommendationItemView_.super
							.reincludeShowRecommendation(position, show,
									adapter);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler()
							.uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

}
