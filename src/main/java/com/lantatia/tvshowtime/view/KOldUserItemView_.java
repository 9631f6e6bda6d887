/*
 * Sets up an older user item view: init_ assigns the application and tracking helper fields and
 * calls initBaseView while this view's notifier is current, restoring the previous notifier
 * afterwards. No layout is inflated here; onFinishInflate only notifies once before calling the
 * parent, and build runs it straight after construction.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KOldUserItemView_
        extends KOldUserItemView
        implements HasViews {

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KOldUserItemView_(Context context) {
        super(context);
        init_();
    }

    public static KOldUserItemView build(Context context) {
        KOldUserItemView_ instance = new KOldUserItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Swapping in this view's notifier keeps any registration made during initBaseView with
        // this instance.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        this.app = TVShowTimeApplication_.getInstance();
        this.trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public void onFinishInflate() {
        // Only the first call notifies; every call still reaches the parent's onFinishInflate.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
