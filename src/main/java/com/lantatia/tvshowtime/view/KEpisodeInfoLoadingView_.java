/*
 * Sets up an episode-info loading view in two stages. The constructor runs init_, which sets app,
 * registers this view as a listener on its own notifier and calls initBaseView. build then calls
 * onFinishInflate, which inflates the layout into this view and fires the notifier, so
 * onViewChanged calls initViews only after the child views exist.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KEpisodeInfoLoadingView_
    extends KEpisodeInfoLoadingView
    implements HasViews, OnViewChangedListener
{

    /**
     * Becomes true on the first onFinishInflate, so the layout is inflated and listeners notified
     * at most once per instance.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KEpisodeInfoLoadingView_(Context context) {
        super(context);
        init_();
    }

    public static KEpisodeInfoLoadingView build(Context context) {
        KEpisodeInfoLoadingView_ instance = new KEpisodeInfoLoadingView_(context);
        // A view built in code never goes through the XML inflater that would call
        // onFinishInflate, so build calls it itself.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.episode_info_loading_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is made current so the listener registered below attaches to it.
        // The previous notifier is restored after initBaseView().
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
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
