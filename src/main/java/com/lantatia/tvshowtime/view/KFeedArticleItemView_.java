/*
 * Feed article item view. The constructor takes app from the application singleton and runs
 * initBaseView, and onFinishInflate inflates item_feed_article into this view once and notifies
 * listeners so they can find the children. Create it with build() so inflation happens before use.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KFeedArticleItemView_
    extends KFeedArticleItemView
    implements HasViews
{

    /**
     * Set on the first onFinishInflate so a later call from the framework does not inflate the
     * layout a second time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KFeedArticleItemView_(Context context) {
        super(context);
        init_();
    }

    public static KFeedArticleItemView build(Context context) {
        KFeedArticleItemView_ instance = new KFeedArticleItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_feed_article, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The current notifier is swapped for this view's during setup so listeners registered
        // there belong to this view, then swapped back.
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
