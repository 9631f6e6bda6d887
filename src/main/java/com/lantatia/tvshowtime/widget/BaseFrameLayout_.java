/*
 * Supplies BaseFrameLayout with a tracking helper and a one-time view-changed notification. All
 * constructors route through init_ for injection. onFinishInflate notifies on its first call only
 * and always forwards to the superclass. The build methods create the frame with the matching
 * constructor and call onFinishInflate directly, because no inflater will call it for a frame made
 * in code.
 */
package com.lantatia.tvshowtime.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BaseFrameLayout_ extends BaseFrameLayout implements HasViews {

    /**
     * Marks that the notifier has fired, so later onFinishInflate calls skip the notification.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BaseFrameLayout_(Context context) {
        super(context);
        init_();
    }

    public static BaseFrameLayout build(Context context) {
        BaseFrameLayout_ instance = new BaseFrameLayout_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // trackingHelper is set only after BaseFrameLayout's constructor completes, so that
        // constructor cannot use it. Restoring previousNotifier afterwards keeps any enclosing
        // notifier active.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        this.trackingHelper = TrackingHelper_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast driven by the caller's expected type; a mismatch surfaces as
        // ClassCastException where the result is used.
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            // Listeners are notified before super.onFinishInflate runs the frame's own
            // finish-inflate code.
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public static BaseFrameLayout build(Context context, AttributeSet attrs) {
        BaseFrameLayout_ instance = new BaseFrameLayout_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public BaseFrameLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static BaseFrameLayout build(Context context, AttributeSet attrs, int defStyleAttr) {
        BaseFrameLayout_ instance = new BaseFrameLayout_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public BaseFrameLayout_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }
}
