/*
 * Extends BaseCardView with dependency setup. init_, run by each constructor, injects the tracking
 * helper. onFinishInflate fires the instance's view-changed notifier once, guarded by
 * alreadyInflated_. The build factories pair each constructor with an explicit onFinishInflate
 * call, giving cards created in code the same state as inflated ones.
 */
package com.lantatia.tvshowtime.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BaseCardView_ extends BaseCardView implements HasViews {

    /**
     * True after the first onFinishInflate, so repeated calls only reach the superclass.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BaseCardView_(Context context) {
        super(context);
        init_();
    }

    public static BaseCardView build(Context context) {
        BaseCardView_ instance = new BaseCardView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The previous static notifier is saved and restored around the assignment. trackingHelper
        // is not yet set while BaseCardView's constructor runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        this.trackingHelper = TrackingHelper_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // The generic return is an unchecked cast, so the caller must ask for the real view type.
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            // Runs ahead of super.onFinishInflate, so listeners on this notifier act before the
            // card's own finish-inflate code.
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public static BaseCardView build(Context context, AttributeSet attrs) {
        BaseCardView_ instance = new BaseCardView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public BaseCardView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static BaseCardView build(Context context, AttributeSet attrs, int defStyleAttr) {
        BaseCardView_ instance = new BaseCardView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public BaseCardView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }
}
