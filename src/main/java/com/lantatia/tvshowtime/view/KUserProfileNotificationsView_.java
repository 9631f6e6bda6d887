/*
 * Builds the profile notifications view from user_profile_notifications_view. The constructor
 * assigns app, the notifications adapter and bus, registers this view on its own notifier and runs
 * initBaseView() before any child view exists. Inflation in onFinishInflate(), reached through
 * build() or the framework, notifies that notifier, and onViewChanged() then calls the parent's
 * initViews(), the first point where child views can be found.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KUserProfileNotificationsAdapter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class KUserProfileNotificationsView_
    extends KUserProfileNotificationsView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KUserProfileNotificationsView_(Context context) {
        super(context);
        init_();
    }

    public static KUserProfileNotificationsView build(Context context) {
        KUserProfileNotificationsView_ instance = new KUserProfileNotificationsView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Once the flag is set, a repeat onFinishInflate() skips inflation and notification, so
        // initViews() runs once per view.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.user_profile_notifications_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        notificationsAdapter = KUserProfileNotificationsAdapter_.getInstance_(getContext());
        // The static call adds this view to whichever notifier is current, which is this view's
        // own one swapped in above; restoring the previous notifier afterwards does not remove it.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        bus = org.greenrobot.eventbus.EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        initViews();
    }

}
