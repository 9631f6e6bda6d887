/*
 * Concrete leaderboards view that fills in the parent's fields and turns its annotated methods
 * into thread switches. init_ sets app, trackingHelper and langHelper under this view's own
 * notifier. onFinishInflate inflates item_profile_leaderboards_stat once, after which
 * onViewChanged looks up the children and calls initViews. fetchStats is overridden to run the
 * parent's body as a task on the BackgroundExecutor, and statsFetched to post the parent's body to
 * the UI thread. As a result the network call runs off the main thread and the drawing runs on it.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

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

public final class ProfileStatLeaderboardsItemView_ extends ProfileStatLeaderboardsItemView implements HasViews, OnViewChangedListener {

    /**
     * Makes the inflate-and-notify step run only on the first onFinishInflate call.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Notifier owned by this instance, so its view change reaches only this view's onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProfileStatLeaderboardsItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public ProfileStatLeaderboardsItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ProfileStatLeaderboardsItemView build(Context context, AttributeSet attrs, int defStyle) {
        ProfileStatLeaderboardsItemView_ view = new ProfileStatLeaderboardsItemView_(context, attrs, defStyle);
        view.onFinishInflate();
        return view;
    }

    public static ProfileStatLeaderboardsItemView build(Context context, AttributeSet attrs) {
        ProfileStatLeaderboardsItemView_ view = new ProfileStatLeaderboardsItemView_(context, attrs);
        view.onFinishInflate();
        return view;
    }

    /**
     * Creating the view in code still inflates it and sets the fields, because build calls
     * onFinishInflate itself.
     */
    public static ProfileStatLeaderboardsItemView build(Context context) {
        ProfileStatLeaderboardsItemView_ view = new ProfileStatLeaderboardsItemView_(context);
        view.onFinishInflate();
        return view;
    }

    public ProfileStatLeaderboardsItemView_(Context context) {
        super(context);
        init_();
    }

    private void init_() {
        // This view's notifier is current only while init_ runs, which keeps the registration
        // local. The previous notifier is put back before init_ returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.app = TVShowTimeApplication_.getInstance();
        this.trackingHelper = TrackingHelper_.getInstance_(getContext());
        // langHelper must be set here, because the parent's fetchStats reads the system language
        // from it.
        this.langHelper = LangHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates the layout with this view as the parent of its children.
            inflate(getContext(), R.layout.item_profile_leaderboards_stat, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public void onViewChanged(HasViews hasViews) {
        content = hasViews.internalFindViewById(R.id.content);
        chartTitle = hasViews.internalFindViewById(R.id.chartTitle);
        table = hasViews.internalFindViewById(R.id.table);
        columnX = hasViews.internalFindViewById(R.id.columnX);
        tableEntries = hasViews.internalFindViewById(R.id.tableEntries);
        noRanking = hasViews.internalFindViewById(R.id.noRanking);
        loading = hasViews.internalFindViewById(R.id.loading);
        // initViews runs only here, after every field is set, because it writes to chartTitle and
        // columnX.
        initViews();
    }

    @Override
    public void fetchStats(final ProfileStatsAdapter.Entry data) {
        // Queues the parent's fetch on the shared background executor with no delay, and returns
        // at once.
        org.androidannotations.api.BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    // Using super runs the parent's body and not this override, so the task does
                    // not queue itself again.
                    ProfileStatLeaderboardsItemView_.super.fetchStats(data);
                } catch (Throwable e) {
                    // The parent catches Exception, so only other Throwables such as Errors reach
                    // the default uncaught-exception handler here.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void statsFetched(final ProfileStatsAdapter.Entry data) {
        // Posts to the main thread with no delay, so the table is drawn on the UI thread after the
        // background task ends.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // super reaches the parent's body, which redraws the table from the entry's ranks.
                ProfileStatLeaderboardsItemView_.super.statsFetched(data);
            }
        },0);
    }
}
