/*
 * Builds the save-email view and routes its work across threads. init_ sets the app, tracking and
 * event-bus fields and registers the view as its own listener. So when onFinishInflate inflates
 * save_email_view and notifies, onViewChanged runs initViews after the layout's children exist.
 * updateEmailAddress runs the superclass body on a background executor and returns at once, while
 * handleSuccess and handleError run theirs on the main thread.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class KSaveEmailView_ extends KSaveEmailView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public KSaveEmailView_(Context context) {
        super(context);
        init_();
    }

    public static KSaveEmailView build(Context context) {
        KSaveEmailView_ instance = new KSaveEmailView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Listener registration reaches onViewChangedNotifier_ only while it is the current static
        // notifier, which is why registerOnViewChangedListener sits between the two
        // replaceNotifier calls.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void handleError(final @Nullable String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KSaveEmailView_.super.handleError(message);
            }
        }, 0L);
    }

    @Override
    public void handleSuccess(final @NotNull String email) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KSaveEmailView_.super.handleSuccess(email);
            }
        }, 0L);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        // Inflation comes before notifyViewChanged, because the notification triggers initViews
        // and that should see the inflated children. The flag keeps both steps to the first call.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.save_email_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        initViews();
    }

    @Override
    public void updateEmailAddress() {
        // Returns before the update finishes. Any Throwable goes to the default uncaught exception
        // handler rather than being dropped inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    KSaveEmailView_.super.updateEmailAddress();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Matches the AttributeSet constructor and calls onFinishInflate itself, as a view made with
     * new does not get that callback.
     */
    public static KSaveEmailView build(Context context, AttributeSet attrs) {
        KSaveEmailView_ instance = new KSaveEmailView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public KSaveEmailView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static KSaveEmailView build(Context context, AttributeSet attrs, int defStyle) {
        KSaveEmailView_ instance = new KSaveEmailView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public KSaveEmailView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

}
