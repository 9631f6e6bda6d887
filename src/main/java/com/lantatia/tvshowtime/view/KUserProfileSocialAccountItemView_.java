/*
 * Subclass of KUserProfileSocialAccountItemView that sets its application and tracking helper
 * fields, runs initBaseView and inflates item_social_account into itself. init_ runs from the
 * constructor while this view's notifier is temporarily the current one, and the previous notifier
 * is restored afterwards. Nothing registers as a listener, so inflation binds no child fields or
 * clicks. build creates the view in code and calls onFinishInflate, so the layout is present
 * before the view is returned.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KUserProfileSocialAccountItemView_
    extends KUserProfileSocialAccountItemView
    implements HasViews
{

    /**
     * Set on the first onFinishInflate, so that later calls go straight to the parent's
     * onFinishInflate without inflating again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KUserProfileSocialAccountItemView_(Context context) {
        super(context);
        init_();
    }

    public static KUserProfileSocialAccountItemView build(Context context) {
        KUserProfileSocialAccountItemView_ instance = new KUserProfileSocialAccountItemView_(context);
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
            inflate(getContext(), com.lantatia.tvshowtime.R.layout.item_social_account, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
