/*
 * Subclass of KFilteringOptionValueItemView that sets app, trackingHelper and the default EventBus
 * during construction and inflates no layout of its own. build creates the view and calls
 * onFinishInflate, whose first run fires the private notifier before the superclass step.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class KFilteringOptionValueItemView_ extends KFilteringOptionValueItemView
    implements
        HasViews {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KFilteringOptionValueItemView_(Context context) {
        super(context);
        init_();
    }

    public static KFilteringOptionValueItemView build(Context context) {
        KFilteringOptionValueItemView_ instance = new KFilteringOptionValueItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Making onViewChangedNotifier_ current for the duration of init_ ties any registration in
        // initBaseView to this view. The saved notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a second onFinishInflate from notifying again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
