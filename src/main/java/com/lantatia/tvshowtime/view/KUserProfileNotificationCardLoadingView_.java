/*
 * Builds a placeholder card view from item_user_profile_card_notification_loading_view with app
 * filled in. The constructor runs initBaseView() under this view's notifier, and build() then
 * calls onFinishInflate(), which inflates the layout once into this view and notifies that
 * notifier. This class registers no listener of its own, so no child view is bound here.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KUserProfileNotificationCardLoadingView_
    extends KUserProfileNotificationCardLoadingView
    implements HasViews
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KUserProfileNotificationCardLoadingView_(Context context) {
        super(context);
        init_();
    }

    public static KUserProfileNotificationCardLoadingView build(Context context) {
        KUserProfileNotificationCardLoadingView_ instance = new KUserProfileNotificationCardLoadingView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Guards against inflating twice if both build() and the framework call onFinishInflate();
        // super.onFinishInflate() still runs on every call.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_user_profile_card_notification_loading_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Only app is supplied. initBaseView() runs from the constructor, before inflation, so it cannot
        // reach child views.
        app = TVShowTimeApplication_.getInstance();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong T shows up as a ClassCastException at the caller's assignment,
        // and an id not in the layout gives null.
        return ((T) findViewById(id));
    }

}
