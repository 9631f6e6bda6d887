/*
 * Builds a loading row from the loading_footer layout. The constructor sets the app and tracking
 * fields and runs initBaseView. build then calls onFinishInflate so the layout is inflated and
 * listeners are notified, since a view made with new never gets that callback.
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

public final class KSearchableLoadingItemView_ extends KSearchableLoadingItemView implements HasViews {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public KSearchableLoadingItemView_(Context context) {
        super(context);
        init_();
    }

    public static KSearchableLoadingItemView build(Context context) {
        KSearchableLoadingItemView_ instance = new KSearchableLoadingItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Making this view's notifier the current static one during init_ ties any registration
        // from initBaseView to this instance.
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
        // The flag stops a repeated call from attaching a second copy of loading_footer.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.loading_footer, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
