/*
 * Builds the loading footer used while user data loads. Construction injects the application and
 * tracking helper and runs initBaseView. The build factory forces the first onFinishInflate, which
 * inflates loading_footer into the view once and fires the per-instance notifier.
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

public final class KUserLoadingView_ extends KUserLoadingView implements HasViews {

    /**
     * Guards against inflating the footer layout twice if onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KUserLoadingView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate because a footer created in code would otherwise have no children.
     */
    public static KUserLoadingView build(Context context) {
        KUserLoadingView_ instance = new KUserLoadingView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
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
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The footer's children come from loading_footer, attached under this view.
            FrameLayout.inflate(getContext(), R.layout.loading_footer, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
