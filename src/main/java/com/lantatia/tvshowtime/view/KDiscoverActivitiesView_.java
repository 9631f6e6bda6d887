/*
 * Builds the discover-activities view and ties it to the default EventBus for as long as it is
 * attached to a window. init_ fills app, trackingHelper, activitiesAdapter and bus and runs
 * initBaseView under this view's own notifier. onFinishInflate inflates discover_activities_view
 * once, and the notification it sends calls initViews through onViewChanged. Because bus is set in
 * the constructor, it is already set when onAttachedToWindow registers the view;
 * onDetachedFromWindow unregisters it.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KDiscoverActivitiesAdapter_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class KDiscoverActivitiesView_ extends KDiscoverActivitiesView
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second inflation, which would otherwise run initViews again.
     */
    private boolean alreadyInflated_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KDiscoverActivitiesView_(Context context)
    {
        super(context);
        alreadyInflated_ = false;
        init_();
    }

    /**
     * Inflates before returning, because a view made in code never gets onFinishInflate from the
     * framework.
     */
    public static KDiscoverActivitiesView build(Context context)
    {
        KDiscoverActivitiesView_ kdiscoveractivitiesview_ = new KDiscoverActivitiesView_(context);
        kdiscoveractivitiesview_.onFinishInflate();
        return kdiscoveractivitiesview_;
    }

    private void init_()
    {
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        // The adapter is obtained for this view's context, with null passed as its second
        // argument.
        activitiesAdapter = KDiscoverActivitiesAdapter_.getInstance_(getContext(), null);
        // Registration on the current notifier (this view's own, swapped in above) is what later
        // routes the inflation notice to onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
    }

    public <T extends View> T internalFindViewById(int i)
    {
        return findViewById(i);
    }

    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Registered only after the superclass finishes attaching. Each attach is matched by the
        // unregister on detach, so an attach, detach, attach sequence never registers the view
        // twice.
        bus.register(this);
    }

    public void onDetachedFromWindow()
    {
        // Unregistered before the superclass detaches, the reverse of the order used on attach, so
        // the view gets no more bus events once it leaves the window.
        bus.unregister(this);
        super.onDetachedFromWindow();
    }

    public void onFinishInflate()
    {
        if (!alreadyInflated_)
        {
            alreadyInflated_ = true;
            inflate(getContext(), com.lantatia.tvshowtime.R.layout.discover_activities_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public void onViewChanged(HasViews hasviews)
    {
        // Runs only after inflation, so initViews can find the children of
        // discover_activities_view.
        initViews();
    }
}
