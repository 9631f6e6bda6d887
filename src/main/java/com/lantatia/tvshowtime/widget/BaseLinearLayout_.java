/*
 * Extends BaseLinearLayout so that each constructor injects the tracking helper through init_, and
 * the first onFinishInflate fires the instance's view-changed notifier. Later onFinishInflate
 * calls only reach the superclass. The build factories pair construction with an immediate
 * onFinishInflate call, so layouts made in code end in the same state as ones inflated from XML.
 */
package com.lantatia.tvshowtime.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BaseLinearLayout_ extends BaseLinearLayout implements HasViews {

    /**
     * Records that the notification has fired, so a second onFinishInflate call (build first, then
     * the framework) does not repeat it.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BaseLinearLayout_(Context context) {
        super(context);
        init_();
    }

    public static BaseLinearLayout build(Context context) {
        BaseLinearLayout_ instance = new BaseLinearLayout_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Assigning trackingHelper here, after super() has returned, means BaseLinearLayout's
        // constructor cannot use it. The notifier swap is undone at the end so an enclosing view's
        // notifier survives.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        this.trackingHelper = TrackingHelper_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Unchecked generic cast: the requested type must match the actual view, or
        // ClassCastException follows at the caller.
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            // Notifying before super.onFinishInflate lets listeners act before the layout's own
            // finish-inflate code.
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public static BaseLinearLayout build(Context context, AttributeSet attrs) {
        BaseLinearLayout_ instance = new BaseLinearLayout_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public BaseLinearLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static BaseLinearLayout build(Context context, AttributeSet attrs, int defStyleAttr) {
        BaseLinearLayout_ instance = new BaseLinearLayout_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public BaseLinearLayout_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }
}
