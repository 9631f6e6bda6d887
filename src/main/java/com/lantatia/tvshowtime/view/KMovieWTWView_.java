/*
 * Sets up a movie view whose parent needs the application, the tracking helper and an affiliations
 * adapter, then inflates movie_wtw_view into itself and runs initViews once the children exist.
 * init_ fills those fields and registers this view as a listener on its own notifier before
 * initBaseView and init run, restoring the previously current notifier at the end. build finishes
 * the job by calling onFinishInflate, whose notify step triggers onViewChanged.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KAffiliationsAdapter_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KMovieWTWView_
    extends KMovieWTWView
    implements HasViews, OnViewChangedListener
{

    /**
     * Limits inflation and the view-changed callback to a single run per instance.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KMovieWTWView_(Context context) {
        super(context);
        init_();
    }

    public static KMovieWTWView build(Context context) {
        KMovieWTWView_ instance = new KMovieWTWView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        this.app = TVShowTimeApplication_.getInstance();
        this.trackingHelper = TrackingHelper_.getInstance_(getContext());
        this.affiliationsAdapter = KAffiliationsAdapter_.getInstance_(getContext(), null);
        // Registers on onViewChangedNotifier_, made current above; that notifier later calls
        // onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        initBaseView();
        init();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public void onFinishInflate() {
        // A second call, such as one from the framework after build, skips inflation but still
        // reaches super.onFinishInflate.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.movie_wtw_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public void onViewChanged(HasViews hasViews) {
        initViews();
    }

}
