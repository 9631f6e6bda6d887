/*
 * Sets up the episode-info podcast view, which inflates the episode_info_content_view layout. The
 * constructor's init_ sets app and trackingHelper and calls initBaseView with this view's notifier
 * current; build then calls onFinishInflate to inflate the layout once and fire the notifier.
 * Unlike the loading and ratings views, it registers no listener of its own in init_.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KEpisodeInfoPodcastView_
    extends KEpisodeInfoPodcastView
    implements HasViews
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KEpisodeInfoPodcastView_(Context context) {
        super(context);
        init_();
    }

    public static KEpisodeInfoPodcastView build(Context context) {
        KEpisodeInfoPodcastView_ instance = new KEpisodeInfoPodcastView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), com.lantatia.tvshowtime.R.layout.episode_info_content_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Both fields are set before initBaseView() runs, so initBaseView() can use them.
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: T is taken from the caller's target type, so a wrong type fails
        // with a ClassCastException where the result is used.
        return ((T) findViewById(id));
    }

}
