/*
 * Subclass of KFilteringListOptionItemView whose init_ fills app, trackingHelper, optionAdapter
 * and the default EventBus and registers the view as a listener on its private notifier. The first
 * onFinishInflate, reached through build, inflates item_filtering_option into the view and fires
 * that notifier. onViewChanged then runs initViews once the children exist. It uses the same
 * layout as the grid and radio option item views.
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

public final class KFilteringListOptionItemView_ extends KFilteringListOptionItemView
    implements
        OnViewChangedListener,
        HasViews {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KFilteringListOptionItemView_(Context context) {
        super(context);
        init_();
    }

    public static KFilteringListOptionItemView build(Context context) {
        KFilteringListOptionItemView_ instance = new KFilteringListOptionItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        // The adapter is fetched with this context and a null second argument.
        optionAdapter = KFilteringOptionAdapter_.getInstance_(getContext(), null);
        // Registration goes to onViewChangedNotifier_ because replaceNotifier made it current a
        // few steps earlier.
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
            inflate(getContext(), R.layout.item_filtering_option, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass onFinishInflate runs on every call, including repeats where the guarded
        // block is skipped.
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        initViews();
    }

}
