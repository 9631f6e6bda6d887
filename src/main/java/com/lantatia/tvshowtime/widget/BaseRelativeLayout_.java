package com.lantatia.tvshowtime.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Sets trackingHelper at construction. Build instances through build() or these constructors so
 * that init_() runs.
 */
public final class BaseRelativeLayout_ extends BaseRelativeLayout implements HasViews {

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BaseRelativeLayout_(Context context) {
        super(context);
        init_();
    }

    /**
     * build() calls onFinishInflate itself, because only the inflater would otherwise call it.
     */
    public static BaseRelativeLayout build(Context context) {
        BaseRelativeLayout_ instance = new BaseRelativeLayout_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // This view's notifier is made current only while the field is set, then the previous one
        // is restored so an enclosing view's notifier is kept.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        this.trackingHelper = TrackingHelper_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag limits notification to one time, even when build() and the framework both call
        // onFinishInflate.
        if (!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public static BaseRelativeLayout build(Context context, AttributeSet attrs) {
        BaseRelativeLayout_ instance = new BaseRelativeLayout_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public BaseRelativeLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static BaseRelativeLayout build(Context context, AttributeSet attrs, int defStyleAttr) {
        BaseRelativeLayout_ instance = new BaseRelativeLayout_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public BaseRelativeLayout_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }
}
