/*
 * AndroidAnnotations subclass of the stats card. It injects the application, tracking helper and
 * language helper, inflates the card layout once and binds its views. It also moves the two
 * annotated calls onto their threads: fetchStats runs the parent's network fetch on the background
 * executor, and statsFetched posts the parent's drawing step to the main thread. As a result, bind
 * can start a fetch without blocking the main thread, and the result is drawn there.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.ProfileStatsAdapter;
import com.lantatia.tvshowtime.helper.LangHelper_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileStatChartItemView_ extends ProfileStatChartItemView implements HasViews, OnViewChangedListener {

    /**
     * Set on first inflation, so a second onFinishInflate only reaches the parent.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProfileStatChartItemView_(Context context) {
        super(context);
        init_();
    }

    public static ProfileStatChartItemView build(Context context) {
        ProfileStatChartItemView_ instance = new ProfileStatChartItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The card's own notifier is active only during injection; then the previous one is
        // restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        langHelper = LangHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void fetchStats(final ProfileStatsAdapter.Entry data) {
        // Queued with no delay on the background executor. The parent method itself catches
        // Exception, so only other throwables reach the handler below.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ProfileStatChartItemView_.super.fetchStats(data);
                } catch (Throwable e) {
                    // Such errors are passed to the thread's default uncaught exception handler
                    // rather than dropped.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.item_profile_chart_stat, this);
            // Triggers onViewChanged, which assigns the five view fields and then calls initViews.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layout = ((LinearLayout) hasViews.internalFindViewById(R.id.layout));
        headers = ((LinearLayout) hasViews.internalFindViewById(R.id.headers));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewPager));
        viewPagerIndicator = ((DotsIndicator) hasViews.internalFindViewById(R.id.viewPagerIndicator));
        loading = hasViews.internalFindViewById(R.id.loading);
        initViews();
    }

    @Override
    public void statsFetched(final ProfileStatsAdapter.Entry data) {
        // Posted with no delay, so the boundEntry check and the drawing in the parent run on the
        // main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProfileStatChartItemView_.super.statsFetched(data);
            }
        }, 0);
    }

    /**
     * Used when code rather than XML creates the card; it inflates immediately.
     */
    public static ProfileStatChartItemView build(Context context, AttributeSet attrs) {
        ProfileStatChartItemView_ instance = new ProfileStatChartItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public ProfileStatChartItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ProfileStatChartItemView build(Context context, AttributeSet attrs, int defStyle) {
        ProfileStatChartItemView_ instance = new ProfileStatChartItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public ProfileStatChartItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }
}
