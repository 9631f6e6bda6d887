/*
 * Builds the legacy watched-on sources panel on top of KEpisodeInfoWatchedOnLegacyView. The
 * constructor injects the app, tracking helper and a sources adapter. build() inflates
 * entity_cell_recyclerview_view rather than a layout named for this panel, and the inflation
 * notice runs initViews through the view's own listener.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.KWatchedOnLegacySourcesAdapter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KEpisodeInfoWatchedOnLegacyView_
    extends KEpisodeInfoWatchedOnLegacyView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KEpisodeInfoWatchedOnLegacyView_(Context context) {
        super(context);
        init_();
    }

    public static KEpisodeInfoWatchedOnLegacyView build(Context context) {
        KEpisodeInfoWatchedOnLegacyView_ instance = new KEpisodeInfoWatchedOnLegacyView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Registrations made during setup, including this view's own listener, attach to its
        // notifier because that notifier is current until it is swapped back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = com.lantatia.tvshowtime.TVShowTimeApplication_.getInstance();
        trackingHelper = com.lantatia.tvshowtime.tracking.TrackingHelper_.getInstance_(getContext());
        sourcesAdapter = KWatchedOnLegacySourcesAdapter_.getInstance_(getContext(), null);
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
        // The flag makes inflation and the listener notice happen only once per instance.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.entity_cell_recyclerview_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        initViews();
    }

}
