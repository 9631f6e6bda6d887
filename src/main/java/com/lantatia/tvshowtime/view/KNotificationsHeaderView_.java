/*
 * Header view for the notifications list. The constructor sets app and runs initBaseView, and
 * onFinishInflate inflates header_notifications into this view once, then notifies listeners so
 * they can find the header's children. Call build() when creating it in code so inflation happens
 * before the header is shown.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KNotificationsHeaderView_
    extends KNotificationsHeaderView
    implements HasViews
{

    /**
     * Makes onFinishInflate inflate and notify at most once per instance, whatever the number of
     * calls.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KNotificationsHeaderView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Drives onFinishInflate directly, because a view created with new never gets that callback
     * from the framework.
     */
    public static KNotificationsHeaderView build(Context context) {
        KNotificationsHeaderView_ instance = new KNotificationsHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.header_notifications, this);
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
        return ((T) findViewById(id));
    }

}
