/*
 * Shows the empty-list text state by inflating R.layout.empty_entities_text_view into this
 * FrameLayout once. The constructor assigns the app and tracking helpers before initBaseView, and
 * build adds the inflation step so the returned view has its children.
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

public final class KEmptyEntitiesTextView_
        extends KEmptyEntitiesTextView
        implements HasViews {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KEmptyEntitiesTextView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Returns the parent type, but the object is this class, so the inflation guard and notifier
     * below stay in effect.
     */
    public static KEmptyEntitiesTextView build(Context context) {
        KEmptyEntitiesTextView_ instance = new KEmptyEntitiesTextView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The static notifier is swapped for the duration of setup and put back afterwards, so
        // registrations made here cannot leak into a view constructed around this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View>T internalFindViewById(int id) {
        // The cast is unchecked: asking for a type that does not match the found view fails with
        // ClassCastException where the caller uses the result, and an unknown id yields null.
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // Guarded so a second call neither adds a duplicate copy of the layout nor notifies again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.empty_entities_text_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
