/*
 * Builds the episodes header from the header_shows_episodes layout. init_ assigns the app,
 * tracking and event bus fields and then calls initBaseView. onFinishInflate inflates the layout
 * once and then defers to the parent. There is no onViewChanged here, so nothing in this class
 * reacts to inflation.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class KShowsEpisodesHeaderView_
        extends KShowsEpisodesHeaderView
        implements HasViews {

    /**
     * Prevents a second inflation of header_shows_episodes when onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public KShowsEpisodesHeaderView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Inflation happens here because code-created views get no framework onFinishInflate call.
     */
    public static KShowsEpisodesHeaderView build(Context context) {
        KShowsEpisodesHeaderView_ instance = new KShowsEpisodesHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The previous notifier is held and put back after initBaseView.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        bus = EventBus.getDefault();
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
            inflate(getContext(), R.layout.header_shows_episodes, this);
            // Fires the notifier even though this class registered no listener on it.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
