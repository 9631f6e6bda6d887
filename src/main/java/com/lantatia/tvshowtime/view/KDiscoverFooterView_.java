/*
 * Builds the discover footer view. The constructor fills app and trackingHelper and runs
 * initBaseView under this view's own notifier, then restores the notifier that was current before.
 * onFinishInflate inflates footer_discover once and notifies that notifier. The class registers no
 * onViewChanged listener of its own, so no child views are bound here.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KDiscoverFooterView_ extends KDiscoverFooterView
    implements HasViews
{

    /**
     * Stops repeat onFinishInflate calls from inflating footer_discover again.
     */
    private boolean alreadyInflated_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KDiscoverFooterView_(Context context)
    {
        super(context);
        alreadyInflated_ = false;
        init_();
    }

    /**
     * Needed because a footer made in code gets no onFinishInflate from the framework, and without
     * this call it would stay empty.
     */
    public static KDiscoverFooterView build(Context context)
    {
        KDiscoverFooterView_ kdiscoverfooterview_ = new KDiscoverFooterView_(context);
        kdiscoverfooterview_.onFinishInflate();
        return kdiscoverfooterview_;
    }

    private void init_()
    {
        // The notifier is swapped only for the duration of initBaseView.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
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
            inflate(getContext(), com.lantatia.tvshowtime.R.layout.footer_discover, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
