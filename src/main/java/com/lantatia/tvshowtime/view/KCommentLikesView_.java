/*
 * Builds the comment likes view for one entity. The sole constructor passes the entity to the
 * superclass, then registers the view as a listener on its own notifier and injects the
 * application and tracking helper. onFinishInflate inflates the likes layout once and fires that
 * notifier, which lets onViewChanged store the swipe layout. build is the only factory and takes
 * the same entity.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.daimajia.swipe.SwipeLayout;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestEntity;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KCommentLikesView_ extends KCommentLikesView implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KCommentLikesView_(Context context, RestEntity entity) {
        super(context, entity);
        init_();
    }

    public static KCommentLikesView build(Context context, RestEntity entity) {
        KCommentLikesView_ instance = new KCommentLikesView_(context, entity);
        // Calling onFinishInflate here is what fills swipeLayout; this class assigns it only once
        // that callback has run.
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.app = TVShowTimeApplication_.getInstance();
        this.trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View>T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), com.lantatia.tvshowtime.R.layout.comment_likes_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Null if the inflated layout holds no view with this id.
        this.swipeLayout = (SwipeLayout) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.swipeLayout);
    }

}
