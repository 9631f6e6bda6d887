/*
 * Subclass of KFilteringListOptionValueItemView that assigns app, trackingHelper and the default
 * EventBus while it is constructed. On the first onFinishInflate it inflates
 * item_filtering_list_option_value into itself before firing its own notifier. No listener is
 * registered in this class, so the notification reaches only listeners registered during init_,
 * for example within initBaseView.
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

public final class KFilteringListOptionValueItemView_ extends KFilteringListOptionValueItemView
    implements
        HasViews {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KFilteringListOptionValueItemView_(Context context) {
        super(context);
        init_();
    }

    public static KFilteringListOptionValueItemView build(Context context) {
        KFilteringListOptionValueItemView_ instance = new KFilteringListOptionValueItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        bus = EventBus.getDefault();
        // initBaseView runs after the fields are set and while this view's notifier is current. It
        // can therefore read those fields, and any registration it makes is tied to this view.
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
            inflate(getContext(), R.layout.item_filtering_list_option_value, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
