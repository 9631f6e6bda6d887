/*
 * Builds the affiliations panel of an episode screen on top of KEpisodeInfoAffiliationsView. The
 * constructor fills the app, tracking helper and affiliations adapter fields and calls
 * initBaseView. build() then inflates episode_info_affiliations_view into the view itself, and the
 * inflation notice reaches onViewChanged, which runs initViews once the child views exist.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.KAffiliationsAdapter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KEpisodeInfoAffiliationsView_
    extends KEpisodeInfoAffiliationsView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KEpisodeInfoAffiliationsView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Use this rather than the constructor alone, which fills the fields but leaves the layout
     * uninflated.
     */
    public static KEpisodeInfoAffiliationsView build(Context context) {
        KEpisodeInfoAffiliationsView_ instance = new KEpisodeInfoAffiliationsView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Listener registrations made while this view's notifier is current go to it, so the
        // listener added below is called after inflation; the earlier notifier is restored at the
        // end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = com.lantatia.tvshowtime.TVShowTimeApplication_.getInstance();
        trackingHelper = com.lantatia.tvshowtime.tracking.TrackingHelper_.getInstance_(getContext());
        affiliationsAdapter = KAffiliationsAdapter_.getInstance_(getContext(), null);
        onViewChangedNotifier_.registerOnViewChangedListener(this);
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second call from adding the layout again as duplicate children.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.episode_info_affiliations_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        initViews();
    }

}
