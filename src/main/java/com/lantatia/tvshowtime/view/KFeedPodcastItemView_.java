/*
 * Podcast feed item view. The constructor sets app from the application singleton and runs
 * initBaseView, and onFinishInflate inflates item_feed_podcast as children of this view once, then
 * tells listeners the views can be looked up. Create it with build() so that step runs before use.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KFeedPodcastItemView_
    extends KFeedPodcastItemView
    implements HasViews
{

    /**
     * Guards against inflating item_feed_podcast again when onFinishInflate is called a second
     * time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KFeedPodcastItemView_(Context context) {
        super(context);
        init_();
    }

    public static KFeedPodcastItemView build(Context context) {
        KFeedPodcastItemView_ instance = new KFeedPodcastItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_feed_podcast, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs on every call, outside the guard, so the superclass hook is not skipped.
        super.onFinishInflate();
    }

    private void init_() {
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
