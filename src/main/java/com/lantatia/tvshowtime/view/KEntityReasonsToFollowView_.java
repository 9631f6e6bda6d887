/*
 * Builds the container for reasons to follow, and it has only a context-based constructor and
 * factory. Setup assigns the app and tracking fields and runs initBaseView before any children
 * exist. The first onFinishInflate call inflates entity_reasons_to_follow_view into this view and
 * notifies its notifier. build performs that call, so build is how code should create instances.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KEntityReasonsToFollowView_
    extends KEntityReasonsToFollowView
    implements HasViews
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KEntityReasonsToFollowView_(Context context) {
        super(context);
        init_();
    }

    public static KEntityReasonsToFollowView build(Context context) {
        KEntityReasonsToFollowView_ instance = new KEntityReasonsToFollowView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The notifier is swapped in for the duration of setup and swapped back before returning.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The result type is inferred at the call site, so a mismatched type surfaces as
        // ClassCastException there.
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        // Skips inflation after the first call so the children are added once.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.entity_reasons_to_follow_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
