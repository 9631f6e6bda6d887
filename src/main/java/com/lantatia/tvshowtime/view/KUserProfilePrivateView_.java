/*
 * Profile view that inflates user_profile_private_view into itself. init sets the application and
 * tracking helper and calls initBaseView with this instance's notifier active, then restores the
 * previous one. build makes the first onFinishInflate call, and the alreadyInflated flag stops
 * later calls from inflating again. No click listeners are attached here.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KUserProfilePrivateView_
    extends KUserProfilePrivateView
    implements HasViews
{

    private boolean alreadyInflated = false;
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    public KUserProfilePrivateView_(Context context) {
        super(context);
        init();
    }

    public static KUserProfilePrivateView build(Context context) {
        KUserProfilePrivateView_ instance = new KUserProfilePrivateView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init() {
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
        if (!alreadyInflated) {
            alreadyInflated = true;
            // The children are attached to this view. The notify that follows reaches only
            // listeners on this instance's notifier, and this class registers none itself.
            FrameLayout.inflate(getContext(), R.layout.user_profile_private_view, this);
            onViewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
