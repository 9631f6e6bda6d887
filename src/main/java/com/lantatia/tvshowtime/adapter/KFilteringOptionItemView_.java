/*
 * Creates a KFilteringOptionItemView with its app and trackingHelper fields set, and tells
 * view-changed listeners once that its views are ready. The constructor runs init_, and build then
 * calls onFinishInflate, so views made in code get the same one-time notification as inflated
 * ones.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KFilteringOptionItemView_
    extends KFilteringOptionItemView
    implements HasViews
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KFilteringOptionItemView_(Context context) {
        super(context);
        init_();
    }

    public static KFilteringOptionItemView build(Context context) {
        KFilteringOptionItemView_ instance = new KFilteringOptionItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        // Only the first call notifies listeners; any later call, such as one after build's
        // explicit call, goes straight to super.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
