/*
 * Assembles the similar shows view by joining construction to inflation. init_() registers the
 * view on its private notifier before initBaseView() runs; later, the first onFinishInflate()
 * inflates the layout and notifies, which reaches onViewChanged(). build(context) is the code path
 * that forces that second step.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KSimilarShowCardsAdapter_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Injects app, showsAdapter and trackingHelper before initBaseView() and calls initViews() once
 * show_similar_shows_view is inflated.
 */
public final class KShowSimilarShowsView_ extends KShowSimilarShowsView
    implements HasViews, OnViewChangedListener {

    /**
     * Flips on the first onFinishInflate(); later calls skip both the inflation and the
     * initViews() callback.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KShowSimilarShowsView_(Context context) {
        super(context);
        init_();
    }

    public static KShowSimilarShowsView build(Context context) {
        KShowSimilarShowsView_ instance = new KShowSimilarShowsView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.show_similar_shows_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration below goes to this notifier only while it is current; the old notifier is
        // restored after initBaseView().
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        showsAdapter = KSimilarShowCardsAdapter_.getInstance_(getContext());
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        // Done after the fields are set and before initBaseView(), on the notifier swapped in
        // above.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Children exist by now, since notification follows inflate().
        initViews();
    }

}
