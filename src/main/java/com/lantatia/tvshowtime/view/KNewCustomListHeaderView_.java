/*
 * Extends KNewCustomListHeaderView with dependency wiring, inflation of new_custom_list_header
 * into itself, and a click binding from btNewList to btNewList(). init_ runs from the constructor
 * and assigns the shared application, the tracking helper, the micro-services helper and the
 * default EventBus before initBaseView. createList runs its superclass logic on a background
 * executor, while listCreated and listFailed are posted back to the UI thread, so list creation
 * and its outcome each run on the right thread.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestEntitiesCustomList;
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

public final class KNewCustomListHeaderView_
    extends KNewCustomListHeaderView
    implements HasViews, OnViewChangedListener {

    /**
     * Keeps onFinishInflate from inflating the layout and notifying listeners more than once, even
     * though build() calls it and the framework may call it again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KNewCustomListHeaderView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Gives a ready instance to code that creates the view directly: the constructor assigns
     * dependencies, then the explicit onFinishInflate call inflates the layout and binds the
     * button.
     */
    public static KNewCustomListHeaderView build(Context context) {
        KNewCustomListHeaderView_ instance = new KNewCustomListHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // This view's notifier is made current so the listener registration below attaches to it;
        // the previous notifier is restored at the end so other views being set up keep their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        msUtils = KMicroServicesUtils_.getInstance_(getContext());
        bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void createList(@NotNull final String listName) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                // Anything thrown by the background work is handed to the default
                // uncaught-exception handler instead of vanishing on the executor thread.
                try {
                    KNewCustomListHeaderView_.super.createList(listName);
                } catch (Throwable e) {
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
    public void listCreated(@Nullable final RestEntitiesCustomList list) {
        // Queued with zero delay so the superclass handling runs on the UI thread whatever thread
        // reported the result.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KNewCustomListHeaderView_.super.listCreated(list);
            }
        }, 0L);
    }

    @Override
    public void listFailed() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KNewCustomListHeaderView_.super.listFailed();
            }
        }, 0L);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.new_custom_list_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view_btNewList = hasViews.internalFindViewById(R.id.btNewList);
        // Null when the inflated layout has no such id; then no click listener is set.
        if (view_btNewList!= null) {
            view_btNewList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KNewCustomListHeaderView_.this.btNewList();
                }
            });
        }
    }
}
