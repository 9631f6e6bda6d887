/*
 * Sets up a comment item and fetches its swipe layout, without inflating any layout of its own.
 * The constructor registers the view on its own notifier and injects the application and tracking
 * helper. onFinishInflate then fires that notifier once, and the listener, which is the view
 * itself, looks up swipeLayout among the children present at that moment.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KCommentItemView_ extends KCommentItemView implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KCommentItemView_(Context context) {
        super(context);
        init_();
    }

    public static KCommentItemView build(Context context) {
        KCommentItemView_ instance = new KCommentItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registers on the notifier made current just above, so the swipe lookup runs when this
        // instance's onFinishInflate fires it.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.app = TVShowTimeApplication_.getInstance();
        this.trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View>T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If no child has this id the field is set to null; a child of another type makes the cast
        // throw ClassCastException.
        this.swipeLayout = (SwipeLayout) hasViews.internalFindViewById(R.id.swipeLayout);
    }

}
