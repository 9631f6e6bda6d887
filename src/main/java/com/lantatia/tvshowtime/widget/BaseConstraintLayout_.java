/*
 * Gives BaseConstraintLayout its tracking helper and a once-only view-changed notification.
 * Constructors call init_, which injects the helper. onFinishInflate fires the notifier the first
 * time only, then always defers to the superclass. Each build overload constructs with the
 * matching arguments and calls onFinishInflate so the result matches a layout inflated from XML.
 */
package com.lantatia.tvshowtime.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BaseConstraintLayout_ extends BaseConstraintLayout implements HasViews {

    /**
     * Guards the notification so it happens once per instance, even when onFinishInflate is called
     * from both build and the framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BaseConstraintLayout_(Context context) {
        super(context);
        init_();
    }

    public static BaseConstraintLayout build(Context context) {
        BaseConstraintLayout_ instance = new BaseConstraintLayout_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The static notifier is swapped in and then restored, so setup nested inside another
        // view's setup leaves the outer notifier in place. The helper is assigned after
        // BaseConstraintLayout's constructor has finished, so that constructor cannot use it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        this.trackingHelper = TrackingHelper_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; asking for the wrong view type throws ClassCastException at the
        // caller.
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            // Fires before super.onFinishInflate, so the layout's own finish-inflate logic runs
            // after the listeners.
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public static BaseConstraintLayout build(Context context, AttributeSet attrs) {
        BaseConstraintLayout_ instance = new BaseConstraintLayout_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public BaseConstraintLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static BaseConstraintLayout build(Context context, AttributeSet attrs, int defStyleAttr) {
        BaseConstraintLayout_ instance = new BaseConstraintLayout_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public BaseConstraintLayout_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }
}
