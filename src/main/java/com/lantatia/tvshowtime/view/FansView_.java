/*
 * Inflates fans_view into FansView and fills its fansTitle and fansList fields. The constructor
 * registers this object on its own notifier while that notifier is installed, then puts the
 * previous one back. build then calls onFinishInflate, which inflates once and fires the notifier,
 * and that runs onViewChanged to assign the fields. Create instances through build or layout
 * inflation so the fields are set before bind is called.
 */
package com.lantatia.tvshowtime.view;

import android.view.View;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FansView_ extends FansView implements HasViews, OnViewChangedListener {

    /**
     * Keeps the layout from being inflated twice when onFinishInflate runs both from build and
     * from the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FansView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static FansView build(Context context, AttributeSet attrs) {
        FansView_ instance = new FansView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.fans_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installing this instance's notifier only for the duration of init_ ties the registration
        // to this view, and restoring the previous notifier leaves any outer view's registration
        // untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts throw ClassCastException if these ids name views of a different type in the
        // layout.
        fansTitle = ((TextView) hasViews.internalFindViewById(R.id.fansTitle));
        fansList = ((LinearLayout) hasViews.internalFindViewById(R.id.fansList));
    }

}
