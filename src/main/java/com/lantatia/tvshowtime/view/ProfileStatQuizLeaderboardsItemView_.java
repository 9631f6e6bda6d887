/*
 * Gives ProfileStatQuizLeaderboardsItemView its AndroidAnnotations behaviour: it inflates
 * item_profile_leaderboards_stat into itself, fills the @ViewById fields, injects the application
 * and tracking helper, and moves fetchQuizLeaderboards to a background executor and
 * quizzesLeaderboardsFetched to the UI thread. Construction registers this view with its own
 * notifier, and onFinishInflate inflates and then fires that notifier so onViewChanged can look up
 * the views. Instances are meant to come from the static build methods, which call onFinishInflate
 * at once so the views exist before any bind.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.ProfileStatsAdapter;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileStatQuizLeaderboardsItemView_
        extends ProfileStatQuizLeaderboardsItemView
        implements HasViews, OnViewChangedListener
{

    /**
     * Stops the layout from being inflated twice when onFinishInflate is reached both from build
     * and from the framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProfileStatQuizLeaderboardsItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public ProfileStatQuizLeaderboardsItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProfileStatQuizLeaderboardsItemView_(Context context) {
        super(context);
        init_();
    }

    private void init_() {
        // This view's notifier is made current only while init runs so the listener registration
        // lands on it; the previous notifier is put back afterwards so other views being built
        // keep their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Fills the app and trackingHelper fields used by the superclass methods, e.g. app for the
        // REST client and user id.
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ProfileStatQuizLeaderboardsItemView build(Context context, AttributeSet attrs, int defStyleAttr)
    {
        ProfileStatQuizLeaderboardsItemView_ view = new ProfileStatQuizLeaderboardsItemView_(context, attrs, defStyleAttr);
        // A bare constructor does not inflate; calling onFinishInflate here inflates the layout
        // and fills the view fields before the view is returned.
        view.onFinishInflate();
        return view;
    }

    public static ProfileStatQuizLeaderboardsItemView build(Context context, AttributeSet attrs)
    {
        ProfileStatQuizLeaderboardsItemView_ view = new ProfileStatQuizLeaderboardsItemView_(context, attrs);
        view.onFinishInflate();
        return view;
    }

    public static ProfileStatQuizLeaderboardsItemView build(Context context) {
        ProfileStatQuizLeaderboardsItemView_ view = new ProfileStatQuizLeaderboardsItemView_(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void quizzesLeaderboardsFetched(final ProfileStatsAdapter.Entry data) {
        // Posts the superclass method to the main thread with zero delay, since the fetch result
        // arrives on a background thread and views must be touched on the main one.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProfileStatQuizLeaderboardsItemView_.super.quizzesLeaderboardsFetched(data);
            }

        }
        , 0);
    }

    @Override
    public void fetchQuizLeaderboards(final ProfileStatsAdapter.Entry data) {
        // Runs the superclass fetch on the background executor so the network call never blocks
        // the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ProfileStatQuizLeaderboardsItemView_.super.fetchQuizLeaderboards(data);
                } catch (Throwable e) {
                    // The superclass catches Exception itself, so what reaches here is mostly an
                    // Error; it goes to the default uncaught handler instead of vanishing inside
                    // the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @SuppressWarnings({
        "unchecked"
    })
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: if the caller expects a different view type than the one found, the
        // ClassCastException surfaces at the call site.
        return ((T)(findViewById(id)));
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_profile_leaderboards_stat, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Reached through the notifier after inflation; every field is set before initViews runs,
        // which relies on chartTitle and columnX.
        content = hasViews.internalFindViewById(R.id.content);
        chartTitle = ((TextView) hasViews.internalFindViewById(R.id.chartTitle));
        table = hasViews.internalFindViewById(R.id.table);
        columnX = ((TextView) hasViews.internalFindViewById(R.id.columnX));
        tableEntries = ((LinearLayout) hasViews.internalFindViewById(R.id.tableEntries));
        noRanking = ((TextView) hasViews.internalFindViewById(R.id.noRanking));
        loading = hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.loading);
        initViews();
    }

}
