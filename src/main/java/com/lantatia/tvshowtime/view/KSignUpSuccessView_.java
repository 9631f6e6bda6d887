/*
 * Builds the sign-up success view. Each constructor injects the application and tracking helper
 * and then runs initBaseView. The success_view layout is inflated into the view itself on the
 * first onFinishInflate. The static build factories construct the view and then call
 * onFinishInflate themselves, because a view created in code never gets that callback from a
 * layout inflater.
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

public final class KSignUpSuccessView_ extends KSignUpSuccessView
        implements HasViews {

    /**
     * Set on the first onFinishInflate so the layout is inflated and the notifier fires only once,
     * even if both a build factory and the framework call it.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KSignUpSuccessView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Returns a view that already has its children inflated and is ready to add to a parent.
     */
    public static KSignUpSuccessView build(Context context) {
        KSignUpSuccessView_ instance = new KSignUpSuccessView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Makes this instance's notifier the current one while fields are injected, so any
        // listener registered before the restore attaches to this view. The previous notifier is
        // put back afterwards so an enclosing view under construction keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        // The application and tracking helper are already assigned when initBaseView runs.
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.success_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass hook runs on every call, including repeat calls that skip inflation.
        super.onFinishInflate();
    }

    public static KSignUpSuccessView build(Context context, AttributeSet attrs) {
        KSignUpSuccessView_ instance = new KSignUpSuccessView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public KSignUpSuccessView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static KSignUpSuccessView build(Context context, AttributeSet attrs, int defStyleAttr) {
        KSignUpSuccessView_ instance = new KSignUpSuccessView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public KSignUpSuccessView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }
}
