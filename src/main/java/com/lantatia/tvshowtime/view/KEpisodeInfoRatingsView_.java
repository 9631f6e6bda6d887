/*
 * Sets up the episode ratings view and wires it to its ratings adapter. init_ sets app and
 * ratingsAdapter, registers this view on its own notifier and calls initBaseView, then restores
 * whichever notifier was current before. When build reaches onFinishInflate, the ratings layout is
 * inflated into this view and the notifier calls onViewChanged, which hands off to initViews.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KRatingsAdapter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KEpisodeInfoRatingsView_
    extends KEpisodeInfoRatingsView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KEpisodeInfoRatingsView_(Context context) {
        super(context);
        init_();
    }

    public static KEpisodeInfoRatingsView build(Context context) {
        KEpisodeInfoRatingsView_ instance = new KEpisodeInfoRatingsView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as root attaches the layout's children directly to this view, so
            // findViewById in internalFindViewById can reach them.
            inflate(getContext(), R.layout.episode_info_ratings_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        // The adapter is injected before initBaseView() runs. The listener is registered while this view's
        // notifier is current, so initViews fires for this view only.
        ratingsAdapter = KRatingsAdapter_.getInstance_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        initViews();
    }

}
