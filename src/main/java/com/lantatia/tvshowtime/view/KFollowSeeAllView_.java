/*
 * Subclass of KFollowSeeAllView that fills in its dependencies and then inflates
 * R.layout.see_all_view into itself. The constructor runs init_, which sets app and trackingHelper
 * and calls initBaseView before any layout exists. The layout is added on the first
 * onFinishInflate; build calls that method itself for views created in code.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KFollowSeeAllView_
        extends KFollowSeeAllView
        implements HasViews
{

    /**
     * Set on the first onFinishInflate, so the layout is inflated and the notifier fires at most
     * once, even if both build and the framework call onFinishInflate.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KFollowSeeAllView_(final Context context) {
        super(context);
        init_();
    }

    public static KFollowSeeAllView build(final Context context) {
        KFollowSeeAllView_ instance = new KFollowSeeAllView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Makes this view's notifier the current one while the fields are set and initBaseView
        // runs; the previous notifier is put back at the end.
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")

    public <T extends View> T internalFindViewById(int id) {
        return ((T)(findViewById(id)));
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.see_all_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
