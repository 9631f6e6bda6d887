/*
 * Discover-show item that inflates R.layout.item_discover_show into itself. It sets the
 * application and a TrackingHelper before initBaseView runs. It overrides updateShowFollowed so
 * the parent's update runs on the main thread, posted there rather than run inside the call. As
 * with the other views here, build calls onFinishInflate so the layout is inflated exactly once.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.jetbrains.annotations.NotNull;

public final class KDiscoverShowItemView_ extends KDiscoverShowItemView implements HasViews {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KDiscoverShowItemView_(Context context) {
        super(context);
        init_();
    }

    public static KDiscoverShowItemView build(Context context) {
        KDiscoverShowItemView_ instance = new KDiscoverShowItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Guarded so a framework call to onFinishInflate after build does not inflate
        // item_discover_show a second time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), com.lantatia.tvshowtime.R.layout.item_discover_show, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * trackingHelper is obtained with this view's context and set before initBaseView(), so initBaseView() can use
     * it.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
            "unchecked",
            "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void updateShowFollowed(@NotNull final RestNewTvShow show) {
        // UiThreadExecutor queues the task on the main thread with zero delay. The parent update
        // runs after this method returns, even when called from the main thread. Callers may call
        // this from a background thread but must not expect the view to be updated on return.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The qualified super call reaches the parent's implementation; a plain
                // updateShowFollowed here would call this override again and keep reposting.
                KDiscoverShowItemView_.super.updateShowFollowed(show);
            }
        }, 0L);
    }

}
