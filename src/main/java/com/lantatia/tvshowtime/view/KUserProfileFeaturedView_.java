/*
 * Builds the featured profile section by inflating user_profile_featured_view into itself. init
 * sets the application, tracking helper and activity helper before calling initBaseView, and build
 * creates the view and makes the first onFinishInflate call. The alreadyInflated flag keeps later
 * calls from inflating again; no click listeners are wired here.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.ActivityHelper_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KUserProfileFeaturedView_
    extends KUserProfileFeaturedView
    implements HasViews
{

    private boolean alreadyInflated = false;
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    public KUserProfileFeaturedView_(Context context) {
        super(context);
        init();
    }

    public static KUserProfileFeaturedView build(Context context) {
        KUserProfileFeaturedView_ instance = new KUserProfileFeaturedView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init() {
        // This instance's notifier stays active only while init runs and is swapped back
        // afterwards, so the notifier of a surrounding view is restored once this view's setup is
        // done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        this.app = TVShowTimeApplication_.getInstance();
        this.trackingHelper = TrackingHelper_.getInstance_(getContext());
        this.activityHelper = ActivityHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T)findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true;
            // Attaches the inflated children to this view itself. super.onFinishInflate still runs
            // on every call, whether or not inflation happened.
            FrameLayout.inflate(getContext(), R.layout.user_profile_featured_view, this);
            onViewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
