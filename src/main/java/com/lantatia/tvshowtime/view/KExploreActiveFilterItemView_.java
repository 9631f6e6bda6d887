/*
 * Subclass of KExploreActiveFilterItemView that supplies its layout and click wiring. init_
 * injects app and the default EventBus, runs initBaseView and registers this view for view-changed
 * callbacks. The first onFinishInflate inflates item_explore_active_filter and triggers
 * onViewChanged. build() constructs and inflates in one call.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class KExploreActiveFilterItemView_ extends KExploreActiveFilterItemView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KExploreActiveFilterItemView_(Context context) {
        super(context);
        init_();
    }

    public static KExploreActiveFilterItemView build(Context context) {
        KExploreActiveFilterItemView_ instance = new KExploreActiveFilterItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps repeat onFinishInflate calls from inflating the filter layout twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_explore_active_filter, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier current while registering, then restores the earlier one, so
        // the callback is tied to this view alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        bus = EventBus.getDefault();
        // initBaseView runs after app and bus are assigned, so both are set when it runs.
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The delete view's click is the only wiring; no view fields are bound from this layout.
        View view_delete = hasViews.internalFindViewById(R.id.delete);
        // When the layout has no delete view, nothing here ever calls delete().
        if (view_delete != null) {
            view_delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    delete();
                }
            });
        }
    }
}
