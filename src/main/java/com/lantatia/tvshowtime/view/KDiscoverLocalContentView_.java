/*
 * Builds the discover landing call-to-action view. The constructor fills app and trackingHelper
 * and runs initBaseView while this view's own notifier is current, with the view registered on it
 * as a listener. onFinishInflate inflates discover_landing_cta_view once and notifies the
 * listeners. onViewChanged then makes the wrapper clickable, calling discoverLandingCtaWrapper on
 * each tap, and runs initViews after the listener is set.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KDiscoverLocalContentView_ extends KDiscoverLocalContentView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice when both build and the framework call
     * onFinishInflate.
     */
    private boolean alreadyInflated_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KDiscoverLocalContentView_(Context context)
    {
        super(context);
        alreadyInflated_ = false;
        init_();
    }

    /**
     * Calls onFinishInflate directly because a view constructed in code does not receive it.
     */
    public static KDiscoverLocalContentView build(Context context)
    {
        KDiscoverLocalContentView_ kdiscoverlocalcontentview_ = new KDiscoverLocalContentView_(context);
        kdiscoverlocalcontentview_.onFinishInflate();
        return kdiscoverlocalcontentview_;
    }

    private void init_()
    {
        // Holds the notifier that was current before, so it can be restored once this view's setup
        // is done.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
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
            inflate(getContext(), com.lantatia.tvshowtime.R.layout.discover_landing_cta_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public void onViewChanged(HasViews hasviews)
    {
        View ctaWrapper = hasviews.internalFindViewById(com.lantatia.tvshowtime.R.id.discoverLandingCtaWrapper);
        // If the layout lacks discoverLandingCtaWrapper, no click handling is installed, but
        // initViews still runs.
        if (ctaWrapper != null)
            ctaWrapper.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view)
                {
                    discoverLandingCtaWrapper();
                }
            });
        initViews();
    }
}
