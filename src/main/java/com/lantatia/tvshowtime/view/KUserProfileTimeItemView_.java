/*
 * Subclass of KUserProfileTimeItemView that sets its application and tracking helper fields, runs
 * initBaseView and inflates item_user_profile_time into itself. init_ runs from the constructor
 * with this view's notifier made current and then restores the previous one. No listener is
 * registered, so inflation binds no child fields or clicks. build creates the view in code and
 * calls onFinishInflate, so the caller gets a view that already holds its layout.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KUserProfileTimeItemView_
    extends KUserProfileTimeItemView
    implements HasViews
{

    /**
     * Makes repeated onFinishInflate calls skip the inflate step, so children are added at most
     * once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KUserProfileTimeItemView_(Context context) {
        super(context);
        init_();
    }

    public static KUserProfileTimeItemView build(Context context) {
        KUserProfileTimeItemView_ instance = new KUserProfileTimeItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier onViewChangedNotifierPreviousValue = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifierPreviousValue);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) (findViewById(id)));
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), com.lantatia.tvshowtime.R.layout.item_user_profile_time, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
