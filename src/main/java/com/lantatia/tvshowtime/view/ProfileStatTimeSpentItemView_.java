/*
 * Gives ProfileStatTimeSpentItemView its AndroidAnnotations behaviour: it inflates
 * item_profile_time_spent_stat into itself, fills the content, loading, table and tableEntries
 * fields, and injects the application and tracking helper. fetchStats is moved onto a background
 * executor and statsFetched onto the main thread, so the superclass can fetch and then draw
 * without handling threads itself. The static build methods construct the view and call
 * onFinishInflate, so the layout and fields are ready before the adapter binds it.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.ProfileStatsAdapter;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileStatTimeSpentItemView_
        extends ProfileStatTimeSpentItemView
        implements HasViews, OnViewChangedListener
{

    /**
     * Guards the one-time inflation in onFinishInflate, which can be reached from both build and
     * XML inflation.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProfileStatTimeSpentItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public ProfileStatTimeSpentItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProfileStatTimeSpentItemView_(Context context) {
        super(context);
        init_();
    }

    private void init_() {
        // While init runs, this view's notifier is made current so registerOnViewChangedListener
        // attaches to it; the prior notifier is restored at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Sets the inherited app and trackingHelper fields; the superclass uses app for the REST
        // client and the viewer's user id.
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ProfileStatTimeSpentItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ProfileStatTimeSpentItemView_ view = new ProfileStatTimeSpentItemView_(context, attrs, defStyleAttr);
        // Inflating here means callers get a view whose fields are already filled.
        view.onFinishInflate();
        return view;
    }

    public static ProfileStatTimeSpentItemView build(Context context, AttributeSet attrs) {
        ProfileStatTimeSpentItemView_ view = new ProfileStatTimeSpentItemView_(context, attrs);
        view.onFinishInflate();
        return view;
    }

    public static ProfileStatTimeSpentItemView build(Context context) {
        ProfileStatTimeSpentItemView_ view = new ProfileStatTimeSpentItemView_(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void statsFetched(final ProfileStatsAdapter.Entry data) {
        // The fetch finishes on a background thread, so the drawing is posted to the main thread
        // with zero delay.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProfileStatTimeSpentItemView_.super.statsFetched(data);
            }

        }
        , 0);
    }

    @Override
    public void fetchStats(final ProfileStatsAdapter.Entry data) {
        // Runs the superclass fetch on the background executor so the network request stays off
        // the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ProfileStatTimeSpentItemView_.super.fetchStats(data);
                } catch (Throwable e) {
                    // Exceptions are already caught in the superclass, so this mainly forwards
                    // Errors to the default uncaught handler.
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
        // Unchecked cast to whatever type the caller expects; a mismatch throws ClassCastException
        // at the caller.
        return ((T)(findViewById(id)));
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The layout is inflated straight into this view, which then notifies its listener so
            // onViewChanged can look up the fields.
            inflate(getContext(), R.layout.item_profile_time_spent_stat, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // No initViews follows here, since the superclass has no @AfterViews method; the fields
        // only need to be set before bind.
        content = hasViews.internalFindViewById(R.id.content);
        table = hasViews.internalFindViewById(R.id.table);
        tableEntries = ((LinearLayout) hasViews.internalFindViewById(R.id.tableEntries));
        loading = hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.loading);
    }

}
