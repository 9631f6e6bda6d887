/*
 * Episode item view that takes app from the application singleton and runs initBaseView in its
 * constructor. It inflates no layout itself, so onFinishInflate only fires the registered
 * listeners, once, and then calls the superclass hook.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KOldEpisodeItemView_
    extends KOldEpisodeItemView
    implements HasViews
{

    /**
     * Limits the listener notification to the first onFinishInflate call.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KOldEpisodeItemView_(Context context) {
        super(context);
        init_();
    }

    public static KOldEpisodeItemView build(Context context) {
        KOldEpisodeItemView_ instance = new KOldEpisodeItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Listeners registered during initBaseView go to this view's notifier; the previous one is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

}
