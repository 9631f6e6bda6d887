/*
 * Builds a medals view. Each constructor sets the app and tracking fields and runs initBaseView,
 * and onFinishInflate inflates reason_medals_view into the view once. The three build methods
 * mirror the three constructors and call onFinishInflate themselves. An instance inflated from XML
 * through the AttributeSet constructors gets that call from the framework instead.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KReasonMedalsView_
        extends KReasonMedalsView
        implements HasViews {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public KReasonMedalsView_(Context context) {
        super(context);
        init_();
    }

    public static KReasonMedalsView build(Context context) {
        KReasonMedalsView_ instance = new KReasonMedalsView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Swapping in this view's notifier for the span of init_ routes any listener registered by
        // initBaseView to this instance. Restoring the old one keeps other views unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong expected type throws ClassCastException where the result is
        // used.
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        // alreadyInflated_ makes the inflate and notify step run once, even if onFinishInflate is
        // called again, while super.onFinishInflate runs on every call.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.reason_medals_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public static KReasonMedalsView build(Context context, AttributeSet attrs) {
        KReasonMedalsView_ instance = new KReasonMedalsView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public KReasonMedalsView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static KReasonMedalsView build(Context context, AttributeSet attrs, int defStyle) {
        KReasonMedalsView_ instance = new KReasonMedalsView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public KReasonMedalsView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

}
