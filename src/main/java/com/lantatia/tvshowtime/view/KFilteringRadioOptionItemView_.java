/*
 * Subclass of KFilteringRadioOptionItemView that, in init_, fills app, trackingHelper,
 * optionAdapter and the default EventBus and registers itself on its own notifier. On the first
 * onFinishInflate it inflates item_filtering_option into itself and then fires the notifier. That
 * lands in onViewChanged, which runs initViews against the inflated children. build is the only
 * factory and makes that first call straight after construction.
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

public final class KFilteringRadioOptionItemView_ extends KFilteringRadioOptionItemView
    implements
        OnViewChangedListener,
        HasViews {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KFilteringRadioOptionItemView_(Context context) {
        super(context);
        init_();
    }

    public static KFilteringRadioOptionItemView build(Context context) {
        KFilteringRadioOptionItemView_ instance = new KFilteringRadioOptionItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        // Obtained by calling getInstance_ with this context and null as the second argument.
        optionAdapter = KFilteringOptionAdapter_.getInstance_(getContext(), null);
        // Registered while onViewChangedNotifier_ is current, so the notifyViewChanged call in
        // onFinishInflate calls back into this object.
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
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        initViews();
    }

}
