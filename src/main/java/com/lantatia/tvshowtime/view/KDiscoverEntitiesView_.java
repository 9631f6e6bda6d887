/*
 * Builds the discover-entities view. The constructor fills app, trackingHelper and entitiesAdapter
 * and runs initBaseView under this view's own notifier, with the view registered on it as a
 * listener. onFinishInflate inflates discover_entities_view once and notifies the listeners.
 * onViewChanged then attaches the see-all click handler, which calls btSeeAll, and finally runs
 * initViews. So initViews runs with the click listener already in place and the layout children
 * present.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KDiscoverEntitiesAdapter_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KDiscoverEntitiesView_ extends KDiscoverEntitiesView
    implements HasViews, OnViewChangedListener
{

    /**
     * True after the first onFinishInflate; later calls skip the inflation and notification and
     * only run the superclass hook.
     */
    private boolean alreadyInflated_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KDiscoverEntitiesView_(Context context)
    {
        super(context);
        alreadyInflated_ = false;
        init_();
    }

    /**
     * A code-built view does not receive onFinishInflate from the framework, so it is triggered
     * here before the view is returned.
     */
    public static KDiscoverEntitiesView build(Context context)
    {
        KDiscoverEntitiesView_ kdiscoverentitiesview_ = new KDiscoverEntitiesView_(context);
        kdiscoverentitiesview_.onFinishInflate();
        return kdiscoverentitiesview_;
    }

    private void init_()
    {
        // Keeps the notifier that was current before and puts it back after initBaseView, so an
        // enclosing view's notifier is unaffected.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        // The entities adapter is obtained for this view's context, with null as its second
        // argument, before initBaseView runs.
        entitiesAdapter = KDiscoverEntitiesAdapter_.getInstance_(getContext(), null);
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
    }

    public <T extends View> T internalFindViewById(int i)
    {
        return findViewById(i);
    }

    public void onFinishInflate()
    {
        if (!alreadyInflated_)
        {
            alreadyInflated_ = true;
            inflate(getContext(), com.lantatia.tvshowtime.R.layout.discover_entities_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public void onViewChanged(HasViews hasviews)
    {
        View seeAll = hasviews.internalFindViewById(com.lantatia.tvshowtime.R.id.btSeeAll);
        // A layout without btSeeAll is tolerated: no listener is set, and initViews still runs.
        if (seeAll != null)
            seeAll.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view)
                {
                    btSeeAll();
                }
            });
        initViews();
    }
}
