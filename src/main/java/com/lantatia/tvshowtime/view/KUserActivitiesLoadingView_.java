/*
 * A loading placeholder view for the activity feed, set up in two steps. The constructor runs
 * init_ to inject the application and call initBaseView(). onFinishInflate adds the children from
 * the layout and fires this view's notifier. Views made in code should come from build, or they
 * stay empty.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates loading_feed_activity into itself once and sets app before initBaseView() runs.
 */
public final class KUserActivitiesLoadingView_
    extends KUserActivitiesLoadingView
    implements HasViews {

    /**
     * Guards against inflating twice: only the first onFinishInflate attaches the layout and
     * notifies.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KUserActivitiesLoadingView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Example: build constructs the view, and its onFinishInflate call then finds the flag false,
     * inflates and sets it.
     */
    public static KUserActivitiesLoadingView build(Context context) {
        KUserActivitiesLoadingView_ instance = new KUserActivitiesLoadingView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.loading_feed_activity, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // initBaseView() runs with this view's notifier installed; the prior notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Cast is unchecked; the caller's T must match the view stored under that id.
        return ((T) findViewById(id));
    }

}
