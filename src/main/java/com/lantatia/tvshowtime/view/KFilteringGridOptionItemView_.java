/*
 * Subclass of KFilteringGridOptionItemView that fills app, trackingHelper, optionAdapter and the
 * default EventBus in init_. On the first onFinishInflate it inflates item_filtering_option into
 * itself and notifies its own notifier, which calls back into onViewChanged and so into initViews.
 * build is the only entry point here and makes the onFinishInflate call right after construction.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KFilteringOptionAdapter_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class KFilteringGridOptionItemView_ extends KFilteringGridOptionItemView
    implements
        OnViewChangedListener,
        HasViews {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KFilteringGridOptionItemView_(Context context) {
        super(context);
        init_();
    }

    public static KFilteringGridOptionItemView build(Context context) {
        KFilteringGridOptionItemView_ instance = new KFilteringGridOptionItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        // optionAdapter comes from its getInstance_, called with this context and null as the
        // second argument.
        optionAdapter = KFilteringOptionAdapter_.getInstance_(getContext(), null);
        // This must happen while this view's notifier is current, between the two replaceNotifier
        // calls; otherwise the listener would land on another notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflating before notifying means initViews sees the attached layout.
            inflate(getContext(), R.layout.item_filtering_option, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        initViews();
    }

}
