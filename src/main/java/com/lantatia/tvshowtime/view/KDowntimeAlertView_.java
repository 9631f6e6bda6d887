/*
 * Subclass of KDowntimeAlertView that assigns app and trackingHelper, runs initBaseView, and
 * inflates downtime_alert_view into itself on the first onFinishInflate. It has three constructors
 * with matching build factories, taking a context, a context with attributes, or a context with
 * attributes and a default style, and every constructor runs init_. The build factories call
 * onFinishInflate themselves, because a view created in code is not inflated by the framework.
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

public final class KDowntimeAlertView_ extends KDowntimeAlertView implements HasViews {
    /**
     * Ensures that the layout is inflated only once, whether onFinishInflate is called by a build
     * factory or by the framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KDowntimeAlertView_(Context context) {
        super(context);
        init_();
    }

    public static KDowntimeAlertView build(Context context) {
        KDowntimeAlertView_ view = new KDowntimeAlertView_(context);
        view.onFinishInflate();
        return view;
    }

    private void init_() {
        // The view's own notifier is current only during setup, and the previous notifier is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.downtime_alert_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public static KDowntimeAlertView build(Context context, AttributeSet attrs) {
        KDowntimeAlertView_ view = new KDowntimeAlertView_(context, attrs);
        view.onFinishInflate();
        return view;
    }

    /**
     * The (Context, AttributeSet) form is the constructor Android's layout inflater uses for views
     * declared in XML, and the inflater then calls onFinishInflate itself.
     */
    public KDowntimeAlertView_(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init_();
    }

    public static KDowntimeAlertView build(Context context, AttributeSet attrs, int defStyle) {
        KDowntimeAlertView_ view = new KDowntimeAlertView_(context, attrs, defStyle);
        view.onFinishInflate();
        return view;
    }

    /**
     * Passes defStyle on to the superclass and, like the other constructors, runs init_.
     */
    public KDowntimeAlertView_(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init_();
    }
}
