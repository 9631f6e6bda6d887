/*
 * Subclass of KEpisodeItemView that fills its app and trackingHelper fields at construction, and
 * on its first onFinishInflate fires its own view-changed notifier without inflating any layout.
 * build(context) constructs the view and calls onFinishInflate at once, so code that creates it
 * outside XML still gets that step.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KEpisodeItemView_ extends KEpisodeItemView
    implements
        HasViews {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KEpisodeItemView_(Context context) {
        super(context);
        init_();
    }

    public static KEpisodeItemView build(Context context) {
        KEpisodeItemView_ instance = new KEpisodeItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Makes this view's notifier current for the span of init_, so registrations made during
        // initBaseView attach to this view. The previous notifier is restored at the end, which
        // keeps an enclosing view's setup intact.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The guard lets the notification fire only once, even when onFinishInflate is called
        // again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
