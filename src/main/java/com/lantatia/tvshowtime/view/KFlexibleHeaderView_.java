/*
 * Sets up the flexible header view. init_ sets the application, tracking helper and event bus
 * around a temporary notifier swap, then calls initBaseView, and onFinishInflate inflates the
 * category header layout into the view. No view-changed listener is registered, so inflation
 * triggers no extra binding here.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class KFlexibleHeaderView_
        extends KFlexibleHeaderView
    implements HasViews {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KFlexibleHeaderView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Views made in code get no onFinishInflate from the framework, so build calls it to attach
     * the layout before returning.
     */
    public static KFlexibleHeaderView build(Context context) {
        KFlexibleHeaderView_ instance = new KFlexibleHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        final OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        this.app = TVShowTimeApplication_.getInstance();
        this.trackingHelper = TrackingHelper_.getInstance_(getContext());
        this.bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a second onFinishInflate call from inflating the layout twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), com.lantatia.tvshowtime.R.layout.header_category, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
