/*
 * Inflates R.layout.empty_entities_view into this FrameLayout to show an empty state. The app and
 * tracking fields are set in init_ before initBaseView runs, and inflation happens in
 * onFinishInflate, which build calls right after construction.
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

public final class KEmptyEntitiesView_
        extends KEmptyEntitiesView
        implements HasViews {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KEmptyEntitiesView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Example: build(ctx) runs the constructor (fields set, initBaseView called), then
     * onFinishInflate inflates the layout, so the view is complete on return.
     */
    public static KEmptyEntitiesView build(Context context) {
        KEmptyEntitiesView_ instance = new KEmptyEntitiesView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Fields are assigned before initBaseView so they are already set when it runs.
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View>T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflating with this as root attaches the layout's views as children; the notify that
            // follows fires only after they exist.
            FrameLayout.inflate(getContext(), R.layout.empty_entities_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
