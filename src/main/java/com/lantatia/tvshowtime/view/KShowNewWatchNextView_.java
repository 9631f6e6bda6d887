/*
 * Watch-next view for a show that assigns the application, tracking helper, a watch-next adapter
 * and the default EventBus, then inflates show_new_watch_next_view into itself. Once the layout
 * exists, onViewChanged binds the scrollToNextToWatch control and then calls initViews, so
 * initViews finds views already inflated. scrollToNextEpisodeToWatch is always handed to the UI
 * thread, so any thread can request the scroll.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KShowWatchNextAdapter_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class KShowNewWatchNextView_
    extends KShowNewWatchNextView
    implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KShowNewWatchNextView_(Context context) {
        super(context);
        init_();
    }

    public static KShowNewWatchNextView build(Context context) {
        KShowNewWatchNextView_ instance = new KShowNewWatchNextView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Listener registration has to happen while this view's own notifier is current; the
        // earlier notifier is put back after initBaseView.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        showWatchNextAdapter = KShowWatchNextAdapter_.getInstance_(getContext(), null);
        bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // Inflation and the view-changed notification happen once per instance, which also limits
        // the click binding and initViews to a single run.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.show_new_watch_next_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view_scrollToNextToWatch = hasViews.internalFindViewById(R.id.scrollToNextToWatch);
        if (view_scrollToNextToWatch!= null) {
            view_scrollToNextToWatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KShowNewWatchNextView_.this.scrollToNextToWatch();
                }
            });
        }
        // Called after the click binding and only from the first inflation, so every view the
        // superclass looks up already exists.
        initViews();
    }

    @Override
    public void scrollToNextEpisodeToWatch(final boolean trackClick) {
        // Posted with no delay so the superclass scroll, along with its trackClick flag, runs on
        // the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KShowNewWatchNextView_.super.scrollToNextEpisodeToWatch(trackClick);
            }
        }, 0L);
    }
}
