/*
 * Quiz feed item view. The constructor sets app and runs initBaseView with this view's notifier
 * current, and onFinishInflate inflates item_feed_quiz into this view once and notifies listeners.
 * Use build() when creating it in code, since the framework calls onFinishInflate only for views
 * inflated from XML.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KFeedQuizItemView_
    extends KFeedQuizItemView
    implements HasViews
{

    /**
     * Becomes true on the first onFinishInflate, so a repeat call only reaches the superclass
     * hook.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KFeedQuizItemView_(Context context) {
        super(context);
        init_();
    }

    public static KFeedQuizItemView build(Context context) {
        KFeedQuizItemView_ instance = new KFeedQuizItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_feed_quiz, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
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
        // Unchecked cast; a mismatched view type fails with ClassCastException at the caller's
        // assignment.
        return ((T) findViewById(id));
    }

}
