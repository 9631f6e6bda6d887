/*
 * Profile item view that, unlike its sibling views, inflates no layout of its own: onFinishInflate
 * only fires this instance's notifier once and then calls super. init sets the application and
 * tracking helper before initBaseView, with its own notifier active for the duration. build
 * creates the view and makes that first onFinishInflate call.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KUserProfileItemView_
    extends KUserProfileItemView
    implements HasViews
{

    private boolean alreadyInflated = false;
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    public KUserProfileItemView_(Context context) {
        super(context);
        init();
    }

    public static KUserProfileItemView build(Context context) {
        KUserProfileItemView_ instance = new KUserProfileItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init() {
        // The previous notifier is saved here and restored once initBaseView has run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        this.app = TVShowTimeApplication_.getInstance();
        this.trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T)findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        // Only the first call notifies; later calls go straight to super.
        if (!alreadyInflated) {
            alreadyInflated = true;
            onViewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
