/*
 * Subclass of OnboardingSearchShowHeaderView that supplies the application and tracking helper,
 * inflates the onboarding search header layout into itself and binds headerText. Each constructor
 * runs init_. Each static build factory then also calls onFinishInflate, so a view created in code
 * is inflated the same way as one inflated from XML. The layout is inflated once, guarded by
 * alreadyInflated_, and the private notifier then calls onViewChanged to look up the child view.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OnboardingSearchShowHeaderView_
    extends OnboardingSearchShowHeaderView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so any later call skips inflation and only runs the super
     * method.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OnboardingSearchShowHeaderView_(Context context) {
        super(context);
        init_();
    }

    public static OnboardingSearchShowHeaderView build(Context context) {
        OnboardingSearchShowHeaderView_ instance = new OnboardingSearchShowHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Makes this view's own notifier the current one so the listener registration below
        // attaches to it. The previous notifier is restored at the end so an enclosing component's
        // registrations are left as they were.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.app = TVShowTimeApplication_.getInstance();
        this.trackingHelper = TrackingHelper_.getInstance_(getContext());
        // Runs after app and trackingHelper are set but before any layout is inflated, so
        // headerText is still null at this point.
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: T is decided by the caller, so a wrong view type for an id fails
        // with ClassCastException where the result is assigned.
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.onboarding_search_header_view, this);
            // Calls onViewChanged to bind headerText before super.onFinishInflate runs, so the
            // base class sees a bound view.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        headerText = ((TextView) hasViews.internalFindViewById(R.id.headerText));
    }

    public static OnboardingSearchShowHeaderView build(Context context, AttributeSet attrs) {
        OnboardingSearchShowHeaderView_ instance = new OnboardingSearchShowHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public OnboardingSearchShowHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static OnboardingSearchShowHeaderView build(Context context, AttributeSet attrs, int defStyleAttr) {
        OnboardingSearchShowHeaderView_ instance = new OnboardingSearchShowHeaderView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public OnboardingSearchShowHeaderView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

}
