/*
 * Builds the overview header on top of KEpisodeInfoOverviewHeaderView. Only the app and tracking
 * helper are injected, and episode_info_overview_header_view is inflated when the view is created
 * by build().
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KEpisodeInfoOverviewHeaderView_
    extends KEpisodeInfoOverviewHeaderView
    implements HasViews
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KEpisodeInfoOverviewHeaderView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Constructing the view directly fills the fields and runs initBaseView but does not inflate
     * the layout; build() does both.
     */
    public static KEpisodeInfoOverviewHeaderView build(Context context) {
        KEpisodeInfoOverviewHeaderView_ instance = new KEpisodeInfoOverviewHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // This view's notifier is current only while setup runs, and the previous one is put back
        // afterward so that any outer injection keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = com.lantatia.tvshowtime.TVShowTimeApplication_.getInstance();
        trackingHelper = com.lantatia.tvshowtime.tracking.TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        // A second call skips inflation and only runs the superclass step.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.episode_info_overview_header_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
