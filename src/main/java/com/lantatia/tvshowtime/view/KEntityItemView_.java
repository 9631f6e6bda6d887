/*
 * Wraps KEntityItemView by injecting the application and tracking helper and running initBaseView.
 * It inflates no layout of its own. build still calls onFinishInflate once so the notifier fires
 * and the base finishing step runs.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KEntityItemView_
    extends KEntityItemView
    implements HasViews
{

    /**
     * Only limits the notifier to firing once, since no layout is inflated here.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KEntityItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate itself because Android does not for views built in code.
     */
    public static KEntityItemView build(Context context) {
        KEntityItemView_ instance = new KEntityItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    // Views are notified only on the first call.
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // No listener is registered by this class, so this reaches only listeners added during
            // initBaseView, if any.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Brackets initBaseView so any listener it registers goes to this view's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Without an inflated layout, this finds only children that other code has added.
        return ((T) findViewById(id));
    }

}
