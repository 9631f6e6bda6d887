/*
 * Builds the about section of episode info. The single constructor assigns the app and tracking
 * fields and runs initBaseView while this view's notifier is current. The first onFinishInflate
 * call inflates episode_info_about_view into this view and notifies that notifier, and later calls
 * skip inflation. build forces this step for views created in code, and no listener is registered
 * here.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KEpisodeInfoAboutView_
    extends KEpisodeInfoAboutView
    implements HasViews
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KEpisodeInfoAboutView_(Context context) {
        super(context);
        init_();
    }

    public static KEpisodeInfoAboutView build(Context context) {
        KEpisodeInfoAboutView_ instance = new KEpisodeInfoAboutView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The swap confines notifier changes to this setup; the old notifier is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; the wrong type only fails where the caller assigns the result.
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        // Ensures the layout's children are added exactly once, however often this method is
        // called.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.episode_info_about_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
