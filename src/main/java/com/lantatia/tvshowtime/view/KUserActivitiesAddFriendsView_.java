/*
 * A feed item view that asks the user to add friends, built in two steps. The constructor's init_
 * call injects the application and event bus and runs initBaseView(). onFinishInflate adds the
 * children from the layout and notifies. The children appear only in that second step, so views
 * made in code must come from build.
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
 * Inflates item_feed_activity_add_friends once and sets app and bus before initBaseView() runs.
 */
public final class KUserActivitiesAddFriendsView_
    extends KUserActivitiesAddFriendsView
    implements HasViews {

    /**
     * After the first onFinishInflate this is true, and later calls only run super.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KUserActivitiesAddFriendsView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate itself; a view made in code would otherwise never get its children.
     */
    public static KUserActivitiesAddFriendsView build(Context context) {
        KUserActivitiesAddFriendsView_ instance = new KUserActivitiesAddFriendsView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The layout is attached with this view as its parent, so the view hosts the layout's
            // children directly.
            inflate(getContext(), R.layout.item_feed_activity_add_friends, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Listeners registered in initBaseView() bind to this view's notifier; the caller's notifier is
        // restored afterwards.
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
        // The cast is unchecked; the caller's chosen T must match the view with that id, or a
        // ClassCastException follows at the call site.
        return ((T) findViewById(id));
    }

}
