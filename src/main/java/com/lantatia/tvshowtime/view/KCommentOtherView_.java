/*
 * Builds a comment view as a FrameLayout. The constructor registers the view on its own notifier
 * and injects the application, tracking helper and default EventBus. onFinishInflate inflates the
 * layout on its first call and fires the notifier, so onViewChanged can store the swipe layout
 * from the freshly inflated children.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.daimajia.swipe.SwipeLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class KCommentOtherView_ extends KCommentOtherView implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KCommentOtherView_(Context context) {
        super(context);
        init_();
    }

    public static KCommentOtherView build(Context context) {
        KCommentOtherView_ instance = new KCommentOtherView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registration must happen while this instance's notifier is current, between the two
        // replaceNotifier calls; otherwise the listener would be added to whatever notifier was
        // current before.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.app = TVShowTimeApplication_.getInstance();
        this.trackingHelper = TrackingHelper_.getInstance_(getContext());
        this.bus = EventBus.getDefault();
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
            // Inflating before notifying matters: the swipe layout only exists once the layout's
            // children are attached.
            FrameLayout.inflate(getContext(), R.layout.comment_other_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.swipeLayout = (SwipeLayout) hasViews.internalFindViewById(R.id.swipeLayout);
    }

}
