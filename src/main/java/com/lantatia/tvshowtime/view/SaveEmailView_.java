/*
 * Supplies the behavior behind SaveEmailView's annotations. It inflates `save_email_view` into the
 * view once, binds `text` and `email` by id, and injects the application before `initActivity`.
 * The `build` factories construct the view and call `onFinishInflate`, so the returned view has
 * its fields set. Each main-thread method runs the parent body directly on the main looper thread,
 * or posts it there with no delay. `saveMail` hands the parent body to BackgroundExecutor, so the
 * caller never blocks on the network.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SaveEmailView_ extends SaveEmailView implements HasViews, OnViewChangedListener {

    /**
     * Makes inflation happen once, whether `onFinishInflate` is called by `build` or by the
     * framework after XML inflation.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Collects the listeners registered during `init_`. It is fired once the child views exist, so
     * they can look up their fields.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SaveEmailView_(Context context) {
        super(context);
        init_();
    }

    public SaveEmailView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * A view created in code is never finished by an XML inflater, so the factory calls
     * `onFinishInflate` itself before returning.
     */
    public static SaveEmailView build(Context context) {
        SaveEmailView_ instance = new SaveEmailView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing `this` as root attaches the layout's children to this view. The notifier
            // then runs `onViewChanged` to bind the fields.
            inflate(getContext(), R.layout.save_email_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps this instance's notifier in, so `registerOnViewChangedListener` attaches to it.
        // The previous notifier is put back at the end, so any construction already in progress
        // keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static SaveEmailView build(Context context, AttributeSet attrs) {
        SaveEmailView_ instance = new SaveEmailView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // `text` and `email` stay null until this runs after inflation.
        text = hasViews.internalFindViewById(R.id.text);
        email = hasViews.internalFindViewById(R.id.email);
    }

    @Override
    void invalidEmail() {
        // Comparing against the main looper's thread decides between running now and posting to
        // the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.invalidEmail();
        } else {
            // An empty id and a 0 ms delay queue the call to run as soon as the main thread is
            // free.
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    SaveEmailView_.super.invalidEmail();
                }
            }, 0L);
        }
    }

    @Override
    void saving(final MaterialDialog dialog) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.saving(dialog);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    SaveEmailView_.super.saving(dialog);
                }
            }, 0L);
        }
    }

    @Override
    void saved(final MaterialDialog dialog, final String email) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.saved(dialog, email);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    SaveEmailView_.super.saved(dialog, email);
                }
            }, 0L);
        }
    }

    @Override
    void saveFailed(final MaterialDialog dialog, final String message) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.saveFailed(dialog, message);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    SaveEmailView_.super.saveFailed(dialog, message);
                }
            }, 0L);
        }
    }

    @Override
    public void saveMail(final MaterialDialog dialog) {
        // Queues the save with an empty id, no delay and an empty serial key. A Throwable escaping
        // the parent method is passed to the default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    SaveEmailView_.super.saveMail(dialog);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
