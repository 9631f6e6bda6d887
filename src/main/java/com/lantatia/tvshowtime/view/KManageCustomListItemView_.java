/*
 * Extends KManageCustomListItemView and splits its list operations across threads. addToList and
 * removeFromList hand the parent's work to a background thread, while added and removed hand the
 * parent's callbacks to the main thread. Construction injects the application, tracking helper,
 * microservice utils and default EventBus, then runs initBaseView. The first onFinishInflate
 * inflates item_manage_custom_list and fires the notifier, whose listener wires deleteBtn to the
 * parent's handler.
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
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class KManageCustomListItemView_
    extends KManageCustomListItemView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KManageCustomListItemView_(Context context) {
        super(context);
        init_();
    }

    public static KManageCustomListItemView build(Context context) {
        KManageCustomListItemView_ instance = new KManageCustomListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registers on this view's notifier, made current just above, so onViewChanged runs after
        // this view's own inflation.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        msUtils = KMicroServicesUtils_.getInstance_(getContext());
        bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void addToList(@NotNull final RestEntitiesCustomList customList, @NotNull final RestEntity entity) {
        // The parent's addToList runs later off the main thread, and this call returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    // The qualified super call avoids re-entering this override, which would just
                    // queue the work again.
                    KManageCustomListItemView_.super.addToList(customList, entity);
                } catch (Throwable e) {
                    // Failures go to the process default uncaught-exception handler and are not
                    // silently dropped.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void added(@Nullable final RestEntitiesCustomList list) {
        // Queued for the main thread with zero delay, so the parent's added can touch views
        // wherever this is called from. list may be null and is passed on unchanged.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                KManageCustomListItemView_.super.added(list);
            }

        }, 0L);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_manage_custom_list, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }


    public void onViewChanged(HasViews hasViews) {
        View _tmpView = hasViews.internalFindViewById(R.id.deleteBtn);
        // Without a deleteBtn in the layout, no click handler is set and no error is raised.
        if (_tmpView!= null) {
            _tmpView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    deleteBtn();
                }

            });
        }
    }

    @Override
    public void removeFromList(@NotNull final RestEntitiesCustomList customList, @NotNull final RestEntity entity) {
        // Background counterpart of addToList for removal, with the same error handling.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    KManageCustomListItemView_.super.removeFromList(customList, entity);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void removed(@Nullable final RestEntitiesCustomList list) {
        // Like added, this moves the parent's removed callback onto the main thread and passes a
        // possibly null list through.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                KManageCustomListItemView_.super.removed(list);
            }

        }, 0L);
    }

}
