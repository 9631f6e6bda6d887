/*
 * End-card view subclass: each constructor fills the app and tracking fields through init_, and
 * build constructs it and calls onFinishInflate. That call inflates the end-card layout into this
 * view once and then notifies its notifier. This class registers no listener on that notifier, so
 * the notification does not call back into it.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KShowEpisodeEndCardView_ extends KShowEpisodeEndCardView implements HasViews
{
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KShowEpisodeEndCardView_(Context context) {
        super(context);
        init_();
    }

    public static KShowEpisodeEndCardView build(Context context) {
        KShowEpisodeEndCardView_ instance = new KShowEpisodeEndCardView_(context);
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

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        // The flag is set before inflating, so only the first call inflates; any repeat call runs
        // just the superclass method.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.show_episode_end_card_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
