/*
 * Builds the concrete KActivityShowItemView. Construction sets the application and tracking helper
 * and runs initBaseView, and build() inflates item_activity_show once. updateShowFollowed always
 * runs its base code on the main thread: directly if called there, or queued from any other
 * thread.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.jetbrains.annotations.NotNull;

public final class KActivityShowItemView_
        extends KActivityShowItemView
        implements HasViews
{

    /**
     * Makes the layout inflate only once, even if both build() and the framework call
     * onFinishInflate.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KActivityShowItemView_(Context context) {
        super(context);
        init_();
    }

    public static KActivityShowItemView build(Context context) {
        KActivityShowItemView_ instance = new KActivityShowItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // While this instance's notifier is current the fields are set, and it is restored
        // afterwards so that other views are unaffected.
        OnViewChangedNotifier onViewChangedNotifier_previous = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_previous);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates the row's children under this view before the notifier fires.
            inflate(getContext(), R.layout.item_activity_show, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void updateShowFollowed(@NotNull final RestNewTvShow show) {
        // Compares the calling thread with the main looper's thread. On the main thread the update
        // finishes before the call returns. From any other thread it is queued with no delay, so
        // the caller returns before the view changes.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    KActivityShowItemView_.super.updateShowFollowed(show);
                }
            }, 0L);
        } else {
            super.updateShowFollowed(show);
        }
    }
}
