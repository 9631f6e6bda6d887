/*
 * Builds the injected, inflated variant of EmailSignInView. The constructor's init_ fills in the
 * input method manager, app, trackingHelper and the default EventBus, registers this view as its
 * own view-change listener and calls initBaseView. onFinishInflate inflates layout_email_signin
 * into the view once and then notifies, which reaches onViewChanged, so initViews runs only after
 * the child views exist. loginSuccess is handed to UiThreadExecutor so the base handling runs on
 * the main thread.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public final class EmailSignInView_
        extends EmailSignInView
        implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EmailSignInView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Views made in code get no inflation callback, so build calls onFinishInflate itself to
     * inflate the layout and run initViews.
     */
    public static EmailSignInView build(Context context, AttributeSet attrs) {
        EmailSignInView_ instance = new EmailSignInView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The string "input_method" is the value of Context.INPUT_METHOD_SERVICE.
        imm = ((InputMethodManager) getContext().getSystemService("input_method"));
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        // Registration goes to the notifier swapped in above, so this view receives the notice
        // from its own inflation.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.layout_email_signin, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void loginSuccess(@NotNull final RestUser user) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                EmailSignInView_.super.loginSuccess(user);
            }
        }
        , 0L);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        initViews();
    }

}
