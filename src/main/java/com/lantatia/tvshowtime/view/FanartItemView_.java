/*
 * Builds a fan-art item view. The constructor injects the application and tracking singletons.
 * build then calls onFinishInflate, which inflates item_fanart into this view once and fills
 * fanartImage through onViewChanged. A view made with the constructor alone stays empty until
 * onFinishInflate runs.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FanartItemView_
        extends FanartItemView
        implements HasViews, OnViewChangedListener{

    /**
     * Guards onFinishInflate so the layout is inflated and its views are looked up only on the
     * first call.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FanartItemView_(Context context) {
        super(context);
        init_();
    }

    public static FanartItemView build(Context context) {
        FanartItemView_ instance = new FanartItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Makes this view's notifier current while init_ runs, so listeners registered meanwhile
        // attach here; the previous notifier is put back at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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
            FrameLayout.inflate(getContext(), R.layout.item_fanart, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // fanartImage stays null if item_fanart has no view with that id.
        fanartImage = ((ImageView) hasViews.internalFindViewById(R.id.fanartImage));
    }
}
