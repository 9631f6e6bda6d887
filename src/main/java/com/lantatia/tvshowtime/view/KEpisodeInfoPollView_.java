/*
 * Builds the poll panel on top of KEpisodeInfoPollView. The constructor injects the app, tracking
 * helper and a poll choices adapter, and build() inflates episode_info_poll_view. Because the view
 * registers itself as a listener, inflation triggers onViewChanged and therefore initViews.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.KPollChoicesAdapter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KEpisodeInfoPollView_
    extends KEpisodeInfoPollView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KEpisodeInfoPollView_(Context context) {
        super(context);
        init_();
    }

    public static KEpisodeInfoPollView build(Context context) {
        KEpisodeInfoPollView_ instance = new KEpisodeInfoPollView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Swapping in this view's notifier makes the self-registration below target it; the
        // previous notifier is restored when setup finishes.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = com.lantatia.tvshowtime.TVShowTimeApplication_.getInstance();
        trackingHelper = com.lantatia.tvshowtime.tracking.TrackingHelper_.getInstance_(getContext());
        choicesAdapter = KPollChoicesAdapter_.getInstance_(getContext(), null);
        onViewChangedNotifier_.registerOnViewChangedListener(this);
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        // Without the flag, a repeated call would add the layout's children again and notify the
        // listener a second time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.episode_info_poll_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Reached once, right after the first inflation, when the child views exist.
        initViews();
    }

}
