/*
 * Subclass of KListBannerView that sets app and trackingHelper, runs initBaseView, and then
 * inflates R.layout.list_banner_view into itself. It has a single constructor, taking a Context
 * and an AttributeSet, and a matching build. build calls onFinishInflate to add the layout, and a
 * flag keeps a later framework call from inflating it again.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KListBannerView_
    extends KListBannerView
    implements HasViews {

    /**
     * Prevents a second inflation when onFinishInflate is reached both from build and from the
     * framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KListBannerView_(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static KListBannerView build(final Context context, final AttributeSet attrs) {
        KListBannerView_ instance = new KListBannerView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Registrations made during init_ go to this view's notifier; the previous notifier is
        // restored afterwards.
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")

    public <T extends View> T internalFindViewById(int id) {
        return ((T) (findViewById(id)));
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflation happens here, not in the constructor, so the child views do not exist
            // while initBaseView runs.
            FrameLayout.inflate(getContext(), R.layout.list_banner_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
