/*
 * Subclass of KUserProfileTextView that sets its application and tracking helper fields, runs
 * initBaseView and inflates user_profile_text_view into itself. init_ runs from the constructor
 * with this view's notifier made current only for its duration. No listener is registered, so
 * inflation binds no child fields or clicks. build is the way to create the view in code, because
 * it calls onFinishInflate before returning the view.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KUserProfileTextView_
    extends KUserProfileTextView
    implements HasViews
{

    /**
     * Ensures the layout is inflated and the notifier fired only once, however often
     * onFinishInflate is called.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KUserProfileTextView_(Context context) {
        super(context);
        init_();
    }

    public static KUserProfileTextView build(Context context) {
        KUserProfileTextView_ instance = new KUserProfileTextView_(context);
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
            inflate(getContext(), com.lantatia.tvshowtime.R.layout.user_profile_text_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
