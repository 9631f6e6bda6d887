/*
 * Subclass of KMovieCommentsFooterView that sets app and trackingHelper, runs initBaseView, and
 * then inflates R.layout.movie_comments_footer into itself. The only constructor takes a Context
 * and calls init_ before any layout exists. build then calls onFinishInflate, which inflates the
 * layout once and notifies the view's notifier.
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

public final class KMovieCommentsFooterView_
    extends KMovieCommentsFooterView
    implements HasViews {

    /**
     * Makes repeat onFinishInflate calls skip inflation, so the footer layout is added only once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KMovieCommentsFooterView_(final Context context) {
        super(context);
        init_();
    }

    public static KMovieCommentsFooterView build(final Context context) {
        KMovieCommentsFooterView_ instance = new KMovieCommentsFooterView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // This view's notifier stays current only while the fields are set and initBaseView runs.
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
            // Adds the footer's child views under this view before notifyViewChanged runs.
            FrameLayout.inflate(getContext(), R.layout.movie_comments_footer, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
