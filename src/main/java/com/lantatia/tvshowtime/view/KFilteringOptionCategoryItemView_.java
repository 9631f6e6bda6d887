/*
 * Subclass of KFilteringOptionCategoryItemView that fills app, trackingHelper, optionAdapter and
 * the default EventBus in init_ and inflates no layout. Its first onFinishInflate only fires the
 * private notifier and then defers to the superclass. No listener is registered here, so that
 * notification reaches only listeners registered while init_ had the notifier current.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KFilteringOptionAdapter_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class KFilteringOptionCategoryItemView_ extends KFilteringOptionCategoryItemView
    implements
        HasViews {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KFilteringOptionCategoryItemView_(Context context) {
        super(context);
        init_();
    }

    public static KFilteringOptionCategoryItemView build(Context context) {
        KFilteringOptionCategoryItemView_ instance = new KFilteringOptionCategoryItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        // optionAdapter is obtained from its getInstance_, called with this context and a null
        // second argument.
        optionAdapter = KFilteringOptionAdapter_.getInstance_(getContext(), null);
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
        // The notification runs once per instance; later calls go straight to
        // super.onFinishInflate.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
