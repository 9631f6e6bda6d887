/*
 * Subclass of KFilteringRadioOptionValueItemView that sets app, trackingHelper and the default
 * EventBus in init_. On the first onFinishInflate it inflates item_filtering_radio_option_value
 * into itself and fires its private notifier. The class registers no listener itself, so that call
 * reaches only listeners added while init_ held the notifier current.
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

public final class KFilteringRadioOptionValueItemView_ extends KFilteringRadioOptionValueItemView
    implements
        HasViews {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KFilteringRadioOptionValueItemView_(Context context) {
        super(context);
        init_();
    }

    public static KFilteringRadioOptionValueItemView build(Context context) {
        KFilteringRadioOptionValueItemView_ instance = new KFilteringRadioOptionValueItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The previous notifier is kept and restored at the end, so creating this view inside
        // another view's setup leaves that setup's notifier in place.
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
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflation sits inside the guard, so repeated onFinishInflate calls do not attach the
            // layout twice.
            inflate(getContext(), R.layout.item_filtering_radio_option_value, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
