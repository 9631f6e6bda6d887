/*
 * Builds a user action list item. The single constructor injects the application and tracking
 * helper and runs initBaseView, and build forces the first onFinishInflate. That first call
 * inflates item_user_action_view into the view and notifies the per-instance notifier, and later
 * calls only reach the superclass.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KUserActionItemView_ extends KUserActionItemView implements HasViews {

    /**
     * Set once on the first onFinishInflate, so the item layout is never inflated twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KUserActionItemView_(Context context) {
        super(context);
        init_();
    }

    public static KUserActionItemView build(Context context) {
        KUserActionItemView_ instance = new KUserActionItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The application and tracking helper are injected while this view's notifier is current,
        // and the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates the item layout into this view as its parent.
            FrameLayout.inflate(getContext(), com.lantatia.tvshowtime.R.layout.item_user_action_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
