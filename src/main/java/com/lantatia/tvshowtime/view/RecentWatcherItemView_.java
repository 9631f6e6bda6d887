/*
 * Adds the layout inflation and dependency setup that RecentWatcherItemView needs, so the view can
 * be built from code or from XML. Every constructor calls init_, which sets the app and
 * trackingHelper fields and registers the view with its own notifier. onFinishInflate then
 * inflates item_recent_watcher once and fires that notifier, whose callback onViewChanged fills
 * userImage. The build methods call onFinishInflate themselves, so the view they return is ready
 * to bind.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RecentWatcherItemView_
    extends RecentWatcherItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so a repeated call does not inflate the layout a second
     * time.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RecentWatcherItemView_(Context context) {
        super(context);
        init_();
    }

    public static RecentWatcherItemView build(Context context) {
        RecentWatcherItemView_ instance = new RecentWatcherItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Makes this view's notifier the current one so the listener registered next attaches to
        // it, and restores the previous notifier afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T)(findViewById(id)));
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.item_recent_watcher, this);
            // Runs onViewChanged with this view as the lookup source, so userImage is assigned
            // before the parent's onFinishInflate runs.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public void onViewChanged(HasViews hasViews) {
        userImage = hasViews.internalFindViewById(R.id.userImage);
    }

    public static RecentWatcherItemView build(Context context, AttributeSet attrs) {
        RecentWatcherItemView_ instance = new RecentWatcherItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public RecentWatcherItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static RecentWatcherItemView build(Context context, AttributeSet attrs, int defStyle) {
        RecentWatcherItemView_ instance = new RecentWatcherItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public RecentWatcherItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

}
