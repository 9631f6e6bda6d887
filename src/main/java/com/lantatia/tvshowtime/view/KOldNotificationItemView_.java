/*
 * Prepares an older notification item view by setting the application, tracking helper and
 * EventBus fields and calling initBaseView under this view's own OnViewChangedNotifier.
 * onFinishInflate inflates no layout here; on its first call it only notifies that notifier, then
 * hands on to the parent. build constructs the view and runs onFinishInflate at once.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class KOldNotificationItemView_
        extends KOldNotificationItemView
        implements HasViews {

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KOldNotificationItemView_(Context context) {
        super(context);
        init_();
    }

    public static KOldNotificationItemView build(Context context) {
        KOldNotificationItemView_ instance = new KOldNotificationItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Any listener registered during initBaseView lands on onViewChangedNotifier_; the
        // previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        this.app = TVShowTimeApplication_.getInstance();
        this.trackingHelper = TrackingHelper_.getInstance_(getContext());
        this.bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public void onFinishInflate() {
        // The flag limits the notify step to the first call; later calls only reach
        // super.onFinishInflate.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
