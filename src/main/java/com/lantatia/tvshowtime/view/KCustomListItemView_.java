/*
 * Extends KCustomListItemView by injecting the application, tracking helper, microservice utils
 * and the default EventBus before initBaseView runs. Unlike the other item views here,
 * onFinishInflate inflates no layout. On its first call it only fires the notifier, then defers to
 * the parent. build constructs an instance and calls onFinishInflate once.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class KCustomListItemView_
    extends KCustomListItemView
    implements HasViews
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KCustomListItemView_(Context context) {
        super(context);
        init_();
    }

    public static KCustomListItemView build(Context context) {
        KCustomListItemView_ instance = new KCustomListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        msUtils = KMicroServicesUtils_.getInstance_(getContext());
        // EventBus.getDefault returns one process-wide bus, so every instance shares it.
        bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // No inflate step comes before this, and this class registers no listener, so the
            // notification binds nothing here.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
