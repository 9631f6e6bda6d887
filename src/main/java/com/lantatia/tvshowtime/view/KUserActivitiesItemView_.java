/*
 * A feed activity item view with two-stage setup. Construction calls init_ to inject the
 * application and event bus and run initBaseView(). onFinishInflate then attaches the layout's
 * children and notifies this view's notifier. Callers creating the view in code use build, which
 * runs the second stage.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

/**
 * Inflates item_feed_activity into itself once and sets app and bus before initBaseView() runs.
 */
public final class KUserActivitiesItemView_
    extends KUserActivitiesItemView
    implements HasViews {

    /**
     * Makes inflation happen once: a second onFinishInflate finds this true and only calls super.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KUserActivitiesItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Needed because onFinishInflate, which adds the children, is not called for views made in
     * code unless something calls it.
     */
    public static KUserActivitiesItemView build(Context context) {
        KUserActivitiesItemView_ instance = new KUserActivitiesItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_feed_activity, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // initBaseView() sees this view's notifier installed; the previous notifier returns when initBaseView() is
        // done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked: the caller decides T, and a wrong choice fails with ClassCastException where
        // the result is used.
        return ((T) findViewById(id));
    }

}
