/*
 * Subclass that carries out UpdatingAccountView's injection, inflation and threading annotations.
 * Its constructor injects the application and the default EventBus. build inflates the layout once
 * and binds the three child views, and onViewChanged then calls initViews, which starts the
 * migration. The overrides of callMigrateAccount, onSuccess and onFailure reroute each call: the
 * migration body runs on a background executor, and both result handlers are posted to the UI
 * thread, so the background task never touches views directly.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.widget.TZImageView;
import com.lantatia.tvshowtime.widget.TZTextView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class UpdatingAccountView_ extends UpdatingAccountView
    implements HasViews, OnViewChangedListener {

    /**
     * Keeps the layout from being inflated twice when both build and the framework call
     * onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();


    public UpdatingAccountView_(Context context, String versionToMigrateTo) {
        super(context, versionToMigrateTo);
        init_();
    }

    public static UpdatingAccountView build(Context context, String versionToMigrateTo) {
        UpdatingAccountView_ instance = new UpdatingAccountView_(context, versionToMigrateTo);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.layout_updating_account, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.app = TVShowTimeApplication_.getInstance();
        // The process-wide default bus, which is where onSuccess posts its AccountEvent.
        this.bus = EventBus.getDefault();
        this.initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        checkmark = (TZImageView) hasViews.internalFindViewById(R.id.checkmark);
        progressbar = (ProgressBar) hasViews.internalFindViewById(R.id.progressbar);
        message = (TZTextView) hasViews.internalFindViewById(R.id.message);
        // initViews runs only after all three views are found, because it tints checkmark and then
        // starts the migration.
        initViews();
    }

    @Override
    void onSuccess() {
        // A delay of 0 queues the superclass handler to run as soon as the UI thread reaches it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UpdatingAccountView_.super.onSuccess();
            }
        }, 0);
    }

    @Override
    void onFailure() {
        // Same UI-thread handoff as onSuccess, so the retry button and message are changed on the
        // main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UpdatingAccountView_.super.onFailure();
            }
        }, 0);
    }

    @Override
    void callMigrateAccount() {
        // Each call, including one from the retry button, queues a new background task with no
        // delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    UpdatingAccountView_.super.callMigrateAccount();
                } catch (Throwable e) {
                    // The superclass already catches Exception itself, so only other Throwables
                    // such as Errors reach the default uncaught exception handler here.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
