/*
 * Builds one discover entity item and keeps updateShowFollowed on the main thread. The constructor
 * fills app and trackingHelper and runs initBaseView while this view's own notifier is current.
 * onFinishInflate inflates item_discover_entity once and notifies that notifier; this class
 * registers no listener on it itself, so the notification reaches only listeners registered during
 * initBaseView. updateShowFollowed runs inline when called on the main thread and is posted there
 * otherwise.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.jetbrains.annotations.NotNull;

public final class KDiscoverEntityItemView_ extends KDiscoverEntityItemView
    implements HasViews
{

    /**
     * Ensures item_discover_entity is inflated into this view only once across repeated
     * onFinishInflate calls.
     */
    private boolean alreadyInflated_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KDiscoverEntityItemView_(Context context)
    {
        super(context);
        alreadyInflated_ = false;
        init_();
    }

    /**
     * Inflates eagerly, since building in code bypasses the framework's onFinishInflate call.
     */
    public static KDiscoverEntityItemView build(Context context)
    {
        KDiscoverEntityItemView_ kdiscoveritemview_ = new KDiscoverEntityItemView_(context);
        kdiscoveritemview_.onFinishInflate();
        return kdiscoveritemview_;
    }

    private void init_()
    {
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
    }

    public <T extends View> T internalFindViewById(int i)
    {
        return findViewById(i);
    }

    public void onFinishInflate()
    {
        if (!alreadyInflated_)
        {
            alreadyInflated_ = true;
            inflate(getContext(), com.lantatia.tvshowtime.R.layout.item_discover_entity, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public void updateShowFollowed(@NotNull final RestNewTvShow show)
    {
        // A main-thread caller gets the update at once, with no extra message on the queue. Other
        // threads have it posted with zero delay, so from their side it runs after this method
        // returns.
        if (Thread.currentThread() == Looper.getMainLooper().getThread())
        {
            super.updateShowFollowed(show);
        } else
        {
            Runnable runnable = new Runnable() {

                public void run()
                {
                    KDiscoverEntityItemView_.super.updateShowFollowed(show);
                }

            };
            UiThreadExecutor.runTask("", runnable, 0L);
        }
    }
}
