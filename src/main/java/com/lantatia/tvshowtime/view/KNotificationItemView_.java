/*
 * Sets up a notification item view by filling the application, tracking helper and EventBus
 * fields, calling initBaseView, and inflating item_notification into itself. init_ registers no
 * listener of its own on the notifier, and the class has no onViewChanged. build makes and
 * inflates the view in one step.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class KNotificationItemView_
        extends KNotificationItemView
        implements HasViews {

    /**
     * Limits inflation and notification to the first onFinishInflate call.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KNotificationItemView_(Context context) {
        super(context);
        init_();
    }

    public static KNotificationItemView build(Context context) {
        KNotificationItemView_ instance = new KNotificationItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The swap still brackets initBaseView, so any listener registered during it goes to this
        // view's notifier, which onFinishInflate later notifies.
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
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates with this view as parent before notifying, so any listeners can find the
            // children.
            inflate(getContext(), R.layout.item_notification, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
