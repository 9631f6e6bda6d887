/*
 * Extends KCustomListsEntityItemView. Construction injects the application, tracking helper,
 * microservice utils and default EventBus, and the first onFinishInflate inflates item_entity_list
 * into the view. addEntityToList and removeEntityFromList are overridden to return at once and run
 * the parent's version on a background thread. Callers get no result or completion signal from
 * either.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestEntitiesCustomList;
import com.lantatia.tvshowtime.model.RestEntity;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public final class KCustomListsEntityItemView_
    extends KCustomListsEntityItemView
    implements HasViews
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KCustomListsEntityItemView_(Context context) {
        super(context);
        init_();
    }

    public static KCustomListsEntityItemView build(Context context) {
        KCustomListsEntityItemView_ instance = new KCustomListsEntityItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        msUtils = KMicroServicesUtils_.getInstance_(getContext());
        bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void addEntityToList(@NotNull final RestEntitiesCustomList list, @NotNull final RestEntity entity) {
        // The task is queued with zero delay. The parent method then runs off the main thread, so
        // it must not touch views directly, and this call returns before it finishes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    // The qualified super call reaches the parent's body. A plain addEntityToList
                    // call would hit this override and queue another task again and again.
                    KCustomListsEntityItemView_.super.addEntityToList(list, entity);
                } catch (Throwable e) {
                    // Failures are not swallowed: they go to the process default
                    // uncaught-exception handler, reported against the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflated once, with this view as root, before the notifier fires.
            inflate(getContext(), R.layout.item_entity_list, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void removeEntityFromList(@NotNull final RestEntitiesCustomList list, @NotNull final RestEntity entity) {
        // Same pattern as addEntityToList: the parent's removal runs later on a background thread,
        // with the same error handling.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    KCustomListsEntityItemView_.super.removeEntityFromList(list, entity);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
