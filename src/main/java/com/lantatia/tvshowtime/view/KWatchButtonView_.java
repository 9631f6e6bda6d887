/*
 * Subclass of KWatchButtonView offering three constructor and build pairs that match the three
 * standard View constructors, each of which ends in the same init_. init_ sets the application,
 * tracking, onboarding and watch helpers, registers this view for inflation callbacks and runs
 * initBaseView, all while this view's notifier is the current one. On the first onFinishInflate,
 * watch_button_view is inflated and the notifier fires, so onViewChanged calls initViews only once
 * the children exist. The build methods call onFinishInflate themselves for views created in code.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.OnboardingHelper_;
import com.lantatia.tvshowtime.helper.WatchUtil_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KWatchButtonView_
    extends KWatchButtonView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KWatchButtonView_(Context context) {
        super(context);
        init_();
    }

    public static KWatchButtonView build(Context context) {
        KWatchButtonView_ instance = new KWatchButtonView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier onViewChangedNotifierPreviousValue = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        onboardingHelper = OnboardingHelper_.getInstance_(getContext());
        watchUtil = WatchUtil_.getInstance_(getContext());
        // Registration happens after the helper fields are set and while this view's notifier is
        // current, so initViews is triggered by this view's own inflation with the helpers already
        // in place.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifierPreviousValue);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) (findViewById(id)));
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), com.lantatia.tvshowtime.R.layout.watch_button_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Reached once per instance, because notifyViewChanged is called only on the first
        // onFinishInflate.
        initViews();
    }

    /**
     * Same as build(Context), but passes XML attributes through to the parent's constructor.
     */
    public static KWatchButtonView build(Context context, AttributeSet attrs) {
        KWatchButtonView_ instance = new KWatchButtonView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Constructor used for inflation with attributes; it runs the same init_ as the
     * single-argument form.
     */
    public KWatchButtonView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static KWatchButtonView build(Context context, AttributeSet attrs, int defStyleAttr) {
        KWatchButtonView_ instance = new KWatchButtonView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Three-argument form that also passes a default style attribute to the parent; init_ is
     * identical.
     */
    public KWatchButtonView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

}
