/*
 * Builds the searchable list header. The constructor sets the app and tracking fields and runs
 * initBaseView under this view's own notifier, and onFinishInflate inflates header_searchable into
 * the view and notifies listeners. build supplies the onFinishInflate call that a view made with
 * new never receives.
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

public final class KSearchableHeaderView_
        extends KSearchableHeaderView
        implements HasViews {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public KSearchableHeaderView_(Context context) {
        super(context);
        init_();
    }

    public static KSearchableHeaderView build(Context context) {
        KSearchableHeaderView_ instance = new KSearchableHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Swapping the static notifier during init_ routes registrations made by initBaseView to
        // this instance and then restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        // First call only: a second onFinishInflate would otherwise add a duplicate copy of the
        // layout's children.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.header_searchable, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
