/*
 * Concrete header view that does the wiring the annotations on the parent ask for. Each
 * constructor runs init_ to register for view callbacks. onFinishInflate inflates the header
 * layout once and then fills the @ViewById fields through onViewChanged. The two overridden
 * actions are rerouted, so the network call runs on a background executor and the adapter update
 * runs on the main thread. The static build methods are how code-created instances get their
 * children, because nothing else calls onFinishInflate for them.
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

public final class ExcludedShowRecommendationHeaderView_ extends
		ExcludedShowRecommendationHeaderView implements HasViews,
		OnViewChangedListener {

	/**
	 * Guards against inflating twice. Both build and the framework (when this view comes from XML)
	 * can call onFinishInflate.
	 */
	private boolean alreadyInflated_ = false;

	/**
	 * Per-instance notifier. init_ registers this view with it, and it fires once the layout is
	 * inflated.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public ExcludedShowRecommendationHeaderView_(Context context) {
		super(context);
		init_();
	}

	public ExcludedShowRecommendationHeaderView_(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public ExcludedShowRecommendationHeaderView_(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init_();
	}

	/**
	 * A view made with new has no inflater to call onFinishInflate, so build calls it to inflate
	 * the layout and bind the fields before returning.
	 */
	public static ExcludedShowRecommendationHeaderView build(Context context) {
		ExcludedShowRecommendationHeaderView_ instance = new ExcludedShowRecommendationHeaderView_(
				context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.header_excluded_show_recommendation,
					this);
			// Before this call the view fields are null. It triggers onViewChanged on this view.
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	/**
	 * Makes this instance's notifier the static current one so registerOnViewChangedListener
	 * attaches to it, then restores the previous notifier. Without that restore, a view built
	 * during another view's construction would leave its notifier installed for the outer one. app
	 * is set here, so it is available before any bind.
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

	public static ExcludedShowRecommendationHeaderView build(Context context,
			AttributeSet attrs) {
		ExcludedShowRecommendationHeaderView_ instance = new ExcludedShowRecommendationHeaderView_(
				context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	public static ExcludedShowRecommendationHeaderView build(Context context,
			AttributeSet attrs, int defStyle) {
		ExcludedShowRecommendationHeaderView_ instance = new ExcludedShowRecommendationHeaderView_(
				context, attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Each lookup returns null if the header layout lacks that id. The header needs `text`
		// plus the three inherited ids for all four fields to be filled.
		showPoster = (ImageView) hasViews.internalFindViewById(R.id.showPoster);
		showName = (TextView) hasViews.internalFindViewById(R.id.showName);
		btDelete = (Button) hasViews.internalFindViewById(R.id.btDelete);
		text = (TextView) hasViews.internalFindViewById(R.id.text);
	}

	@Override
	void showReincluded(final int position, final RestShow show,
			final TZRecyclerAdapter adapter) {
		// Runs at once when already on the main thread, so the UI update stays synchronous there.
		// Any other thread posts the update to the main thread with no delay.
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			super.showReincluded(position, show, adapter);
		} else {
			UiThreadExecutor.runTask("", new Runnable() {
				@Override
				public void run() {
					ExcludedShowRecommendationHeaderView_.super.showReincluded(
							position, show, adapter);
				}
			}, 0L);
		}
	}

	@Override
	void reincludeShowRecommendation(final int position, final RestShow show,
			final TZRecyclerAdapter adapter) {
		// Moves the network request off the calling thread. The parent already catches Exception,
		// so only other Throwables such as Errors reach the default uncaught handler here.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					ExcludedShowRecommendationHeaderView_.super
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
