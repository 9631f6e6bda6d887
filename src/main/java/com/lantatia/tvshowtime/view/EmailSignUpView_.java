/*
 * Builds the injected, inflated variant of EmailSignUpView, following the same steps as the
 * sign-in view but without an event bus. init_ sets imm, app and trackingHelper, registers this
 * view for view-change notices and calls initBaseView. onFinishInflate then inflates
 * layout_email_signup once and notifies, so onViewChanged can call initViews. Both build factories
 * call onFinishInflate themselves. log runs the base implementation directly on the main thread
 * and posts it there from any other thread.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.jetbrains.annotations.NotNull;

public final class EmailSignUpView_
        extends EmailSignUpView
        implements HasViews, OnViewChangedListener
{

    /**
     * Guards the one-time inflation; any later onFinishInflate call only reaches the superclass.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EmailSignUpView_(Context context) {
        super(context);
        init_();
    }

    public static EmailSignUpView build(Context context) {
        EmailSignUpView_ instance = new EmailSignUpView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public EmailSignUpView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static EmailSignUpView build(Context context, AttributeSet attrs) {
        EmailSignUpView_ instance = new EmailSignUpView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        imm = ((InputMethodManager) getContext().getSystemService("input_method"));
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The children are inflated before the notice goes out, so initViews can find them.
            inflate(getContext(), R.layout.layout_email_signup, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        initViews();
    }

    @Override
    public void log(@NotNull final String _message) {
        // Comparing against the main looper's thread lets a main-thread caller log at once instead
        // of waiting for a queued task.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            EmailSignUpView_.super.log(_message);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    EmailSignUpView_.super.log(_message);
                }
            }
            , 0L);
        }
    }

}
