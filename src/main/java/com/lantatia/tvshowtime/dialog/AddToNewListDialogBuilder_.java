/*
 * Concrete subclass that fills in the dialog builder's dependencies from shared singletons and
 * moves its annotated methods onto the right threads. added is posted to the main thread and
 * createList is run on a background executor, each delegating to the parent implementation.
 * Instances are obtained through the getInstance_ factories, and every construction path calls
 * init_ so the fields are set before build is called.
 */
package com.lantatia.tvshowtime.dialog;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestEntitiesCustomList;
import com.lantatia.tvshowtime.model.RestEntity;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;

public final class AddToNewListDialogBuilder_ extends AddToNewListDialogBuilder {
    private Context context_;
    private Object rootFragment_;

    private AddToNewListDialogBuilder_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static AddToNewListDialogBuilder_ getInstance_(Context context) {
        return new AddToNewListDialogBuilder_(context);
    }

    /**
     * app is inherited from TZDialogBuilder; the helpers are resolved with the context stored in
     * context_.
     */
    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(context_);
        msUtils = KMicroServicesUtils_.getInstance_(context_);
        bus = EventBus.getDefault();
    }

    /**
     * Only the helpers are re-resolved with the new context; the context passed to the dialog
     * builder's constructor stays the same.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void added(final RestEntitiesCustomList list) {
        // Queues the parent method on the main thread with no delay, so calling added from the
        // background task is allowed.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AddToNewListDialogBuilder_.super.added(list);
            }

        }, 0);

    }

    @Override
    public void createList(final String name,final RestEntity entity) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                // The parent createList already catches Exception, so only Errors reach this
                // handler; they are passed to the default uncaught-exception handler rather than
                // being lost on the worker thread.
                try {
                    AddToNewListDialogBuilder_.super.createList(name,entity);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }

            }

        });

    }

    /**
     * Same as the one-argument factory, but also stores the given root fragment reference.
     */
    public static AddToNewListDialogBuilder_ getInstance_(Context context, Object rootFragment) {
        return new AddToNewListDialogBuilder_(context, rootFragment);
    }

    private AddToNewListDialogBuilder_(Context context, Object rootFragment) {
        super(context);
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

}
