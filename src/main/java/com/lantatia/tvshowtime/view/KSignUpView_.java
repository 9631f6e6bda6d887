/*
 * Builds the sign-up view. Construction injects the application, tracking helper and default
 * EventBus, registers the view as its own view-changed listener and runs initBaseView. On the
 * first onFinishInflate the sign_up_view layout is inflated into the view, and the per-instance
 * notifier then calls onViewChanged, which runs initViews once the child views exist. The build
 * factories call onFinishInflate directly so views built in code reach the same state as views
 * inflated from XML.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class KSignUpView_ extends KSignUpView implements HasViews, OnViewChangedListener {

    /**
     * Keeps a second onFinishInflate from inflating sign_up_view again and running initViews
     * twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KSignUpView_(Context context) {
        super(context);
        init_();
    }

    public static KSignUpView build(Context context) {
        KSignUpView_ instance = new KSignUpView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // This instance's notifier must be current before the registration below, or onViewChanged
        // would attach to whichever notifier was active before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        // Registers this view on the notifier swapped in above, which is what later routes the
        // inflation notice to onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // EventBus.getDefault returns the process-wide shared bus, so every sign-up view holds the
        // same bus instance.
        bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: asking for the wrong view type fails with a ClassCastException at the
        // caller's assignment, not here.
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), com.lantatia.tvshowtime.R.layout.sign_up_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews view) {
        // Reached only through notifyViewChanged, right after inflation, so initViews can look up
        // the children by id.
        initViews();
    }

    public static KSignUpView build(Context context, AttributeSet attrs) {
        KSignUpView_ instance = new KSignUpView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public KSignUpView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static KSignUpView build(Context context, AttributeSet attrs, int defStyleAttr) {
        KSignUpView_ instance = new KSignUpView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public KSignUpView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }
}
