/*
 * Subclass of KFilteringGridOptionValueItemView that sets app, trackingHelper and the default
 * EventBus during construction. On the first onFinishInflate it inflates
 * item_filtering_grid_option_value into itself and fires its own notifier. The class registers no
 * listener of its own, so that notification reaches only listeners registered while init_ held the
 * notifier current, for example any made inside initBaseView.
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

public final class KFilteringGridOptionValueItemView_ extends KFilteringGridOptionValueItemView
    implements
        HasViews {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KFilteringGridOptionValueItemView_(Context context) {
        super(context);
        init_();
    }

    public static KFilteringGridOptionValueItemView build(Context context) {
        KFilteringGridOptionValueItemView_ instance = new KFilteringGridOptionValueItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // replaceNotifier returns the notifier that was current before. It is put back at the end
        // of init_ so that an enclosing view's setup is not disturbed.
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
        // The guard keeps inflation to one run per instance.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_filtering_grid_option_value, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
