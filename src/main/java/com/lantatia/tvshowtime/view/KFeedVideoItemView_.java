/*
 * Video feed item view. The constructor sets app from the application singleton and runs
 * initBaseView, and onFinishInflate inflates item_feed_video into this view once and notifies
 * listeners that the children exist. Create it with build() so the layout is present before the
 * view is used.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KFeedVideoItemView_
    extends KFeedVideoItemView
    implements HasViews
{

    /**
     * Prevents a second inflation of item_feed_video when both build() and the framework call
     * onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KFeedVideoItemView_(Context context) {
        super(context);
        init_();
    }

    public static KFeedVideoItemView build(Context context) {
        KFeedVideoItemView_ instance = new KFeedVideoItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_feed_video, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier while app is set and initBaseView runs, then restores the
        // one that was current.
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
