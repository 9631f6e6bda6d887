/*
 * Adds tracking-helper injection and a single view-changed notification to BaseImageView. init_
 * runs in every constructor, and onFinishInflate fires the notifier only on its first call before
 * deferring to the superclass. Each build overload creates the image view and calls
 * onFinishInflate at once, so an image view built in code reaches the same state as an inflated
 * one.
 */
package com.lantatia.tvshowtime.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BaseImageView_ extends BaseImageView implements HasViews {

    /**
     * Remains true after the first onFinishInflate, so the notifier fires at most once per
     * instance.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BaseImageView_(Context context) {
        super(context);
        init_();
    }

    public static BaseImageView build(Context context) {
        BaseImageView_ instance = new BaseImageView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The static notifier is replaced for the duration of setup and then restored, keeping any
        // outer notifier intact. BaseImageView's constructor runs before trackingHelper is
        // assigned here, so it cannot use it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        this.trackingHelper = TrackingHelper_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // T is inferred from the caller, so this cast is unchecked and a wrong type fails at the
        // call site.
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            // Placed before super.onFinishInflate so listeners run ahead of the image view's own
            // finish-inflate work.
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public static BaseImageView build(Context context, AttributeSet attrs) {
        BaseImageView_ instance = new BaseImageView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public BaseImageView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static BaseImageView build(Context context, AttributeSet attrs, int defStyleAttr) {
        BaseImageView_ instance = new BaseImageView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public BaseImageView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }
}
