/*
 * Builds and wires a FeedActivitiesItemView. Each constructor runs init_, which fills its
 * dependencies. The first onFinishInflate call inflates item_feed_activities into this view and
 * hands it to a private notifier, which calls onViewChanged to look up the swipe layout, list and
 * loading views before initViews runs. The build factories construct an instance and call
 * onFinishInflate themselves, so a view made in code reaches the same state as one inflated from
 * XML. The view is registered on the default EventBus only while it is attached to a window.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.daimajia.swipe.SwipeLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.FeedActivitiesAdapter_;
import com.lantatia.tvshowtime.helper.TZIntent_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class FeedActivitiesItemView_
		extends FeedActivitiesItemView
		implements HasViews, OnViewChangedListener
{

	/**
	 * Guards onFinishInflate so the layout is inflated and the views are looked up once, even if
	 * the method is called more than once.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public FeedActivitiesItemView_(Context context) {
		super(context);
		init_();
	}

	public FeedActivitiesItemView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public FeedActivitiesItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init_();
	}

	public static FeedActivitiesItemView build(Context context) {
		FeedActivitiesItemView_ instance = new FeedActivitiesItemView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.item_feed_activities, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// The private notifier is swapped in for the length of the setup, so
		// registerOnViewChangedListener attaches this view to its own notifier. The previous
		// notifier is restored at the end so it is left as it was.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_) ;
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		windowManager = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
		app = TVShowTimeApplication_.getInstance();
		tzIntent = TZIntent_.getInstance_(getContext());
		activitiesAdapter = FeedActivitiesAdapter_.getInstance_(getContext());
		bus = EventBus.getDefault();
		// initActivity runs only after app, tzIntent, activitiesAdapter and bus have been
		// assigned, so it can rely on all four.
		initActivity();
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	/**
	 * Like {@link #build(Context)}, but sets extra parameters.
	 */
	public static FeedActivitiesItemView build(Context context, AttributeSet attrs) {
		FeedActivitiesItemView_ instance = new FeedActivitiesItemView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	/**
	 * Like {@link #build(Context)}, but sets extra parameters.
	 */
	public static FeedActivitiesItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
		FeedActivitiesItemView_ instance = new FeedActivitiesItemView_(context, attrs, defStyleAttr);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Reached once, from the first onFinishInflate. initViews is called only after the three
		// fields are set so it can use them.
		swipeLayout = (SwipeLayout) hasViews.internalFindViewById(R.id.swipeLayout);
		activitiesList = (RecyclerView) hasViews.internalFindViewById(R.id.activitiesList);
		loading = hasViews.internalFindViewById(R.id.loading);
		initViews();
	}

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with the unregister in onDetachedFromWindow, so the bus delivers
        // to this view only between attach and detach.
        bus.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        bus.unregister(this);
        super.onDetachedFromWindow();
    }

}
