/*
 * Loading footer for the notifications list, inflating the same loading_footer layout as the feed
 * footer. The constructor sets app and runs initBaseView with this view's notifier current, and
 * onFinishInflate inflates the layout once and notifies listeners. Create it with build() so the
 * footer's children exist before use.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KNotificationsLoadingView_
    extends KNotificationsLoadingView
    implements HasViews
{

    /**
     * Set on the first onFinishInflate so that loading_footer is attached only once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KNotificationsLoadingView_(Context context) {
        super(context);
        init_();
    }

    public static KNotificationsLoadingView build(Context context) {
        KNotificationsLoadingView_ instance = new KNotificationsLoadingView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.loading_footer, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Outside the guard, so the superclass hook still runs on a repeat call.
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
