/*
 * Sets up the follow list item view and decides which thread each follow action runs on. init_
 * sets the application, tracking helper, preferences helper and event bus and calls initBaseView,
 * and onFinishInflate inflates the item layout once. followUser, forceRemoveFollow, processRequest
 * and removeFollow hand the inherited work to a BackgroundExecutor thread. followForceRemoved,
 * followRemoved, requestProcessed and updateFollow are forced onto the main thread, so background
 * work and view updates each stay on their own thread.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KBaseAdapter;
import com.lantatia.tvshowtime.adapter.KFollowAdapter;
import com.lantatia.tvshowtime.helper.PrefsHelper_;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class KFollowItemView_
        extends KFollowItemView
    implements HasViews {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KFollowItemView_(Context context) {
        super(context);
        init_();
    }

    public static KFollowItemView build(Context context) {
        KFollowItemView_ instance = new KFollowItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        final OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        this.app = TVShowTimeApplication_.getInstance();
        this.trackingHelper = TrackingHelper_.getInstance_(getContext());
        // prefsHelper is set with the other collaborators before initBaseView, so initBaseView can
        // read it.
        this.prefsHelper = PrefsHelper_.getInstance_(getContext());
        this.bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void followForceRemoved(@NotNull final KFollowAdapter adapter, final int section, final int offset, @NotNull final KBaseAdapter.Entry<RestUser> entry, @Nullable final RestUser value) {
        // On the main thread the inherited method runs synchronously. From any other thread it is
        // posted and runs later, so callers cannot rely on the view having changed when this
        // returns.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.followForceRemoved(adapter, section, offset, entry, value);
        } else {
            // Parameters are final so the Runnable can capture them; value may be null and is
            // passed through unchanged.
            UiThreadExecutor.runTask("", new Runnable() {


                public void run() {
                    KFollowItemView_.super.followForceRemoved(adapter, section, offset, entry, value);
                }

            }
            , 0L);
        }
    }

    @Override
    public void followRemoved(@NotNull final KFollowAdapter adapter, final int section, final int offset, @NotNull final KBaseAdapter.Entry<RestUser> entry, @Nullable final RestUser value) {
        // Same routing as followForceRemoved, for followRemoved.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.followRemoved(adapter, section, offset, entry, value);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                public void run() {
                    KFollowItemView_.super.followRemoved(adapter, section, offset, entry, value);
                }

            }
            , 0L);
        }
    }

    @Override
    public void followUser(@NotNull final KFollowAdapter adapter, final int section, final int offset, @NotNull final KBaseAdapter.Entry<RestUser> entry, @NotNull final RestUser value) {
        // Always queued, even from the main thread, so this returns before the inherited
        // followUser starts. Any view work it does must be posted back, as the main-thread methods
        // in this class do.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {

                    // KFollowItemView_.super selects the inherited method; calling followUser here
                    // would queue this same task forever.
                    KFollowItemView_.super.followUser(adapter, section, offset, entry, value);
                } catch (Throwable e) {
                    // A Throwable from the inherited call goes to the default uncaught-exception
                    // handler instead of being lost in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void forceRemoveFollow(@NotNull final KFollowAdapter adapter, final int section, final int offset, @NotNull final KBaseAdapter.Entry<RestUser> entry, @NotNull final RestUser value) {
        // Same background hand-off as followUser, for forceRemoveFollow.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {

                    KFollowItemView_.super.forceRemoveFollow(adapter, section, offset, entry, value);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void onFinishInflate() {
        // Skips inflation on a repeat call, so build followed by a framework call does not add the
        // item layout twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), com.lantatia.tvshowtime.R.layout.item_follow, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void processRequest(@NotNull final KFollowAdapter adapter, final int section, final int offset, @NotNull final KBaseAdapter.Entry<RestUser> entry, @NotNull final RestUser value, final boolean accept) {
        // accept is captured with the other arguments and passed unchanged to the inherited
        // processRequest on a background thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {

                    KFollowItemView_.super.processRequest(adapter, section, offset, entry, value, accept);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void removeFollow(@NotNull final KFollowAdapter adapter, final int section, final int offset, @NotNull final KBaseAdapter.Entry<RestUser> entry, @NotNull final RestUser value) {
        // Same background hand-off, for removeFollow; value here is non-null, unlike in the
        // main-thread callbacks.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {

                    KFollowItemView_.super.removeFollow(adapter, section, offset, entry, value);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void requestProcessed(@NotNull final KFollowAdapter adapter, final int section, final int offset, @NotNull final KBaseAdapter.Entry<RestUser> entry, @Nullable final RestUser value, final boolean accept) {
        // Main-thread check as in followForceRemoved: a direct call on the main thread, otherwise
        // a post with accept carried through.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.requestProcessed(adapter, section, offset, entry, value, accept);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                public void run() {
                    KFollowItemView_.super.requestProcessed(adapter, section, offset, entry, value, accept);
                }

            }
            , 0L);
        }
    }

    @Override
    public void updateFollow(@NotNull final KFollowAdapter adapter, final int section, final int offset, @NotNull final KBaseAdapter.Entry<RestUser> entry, @Nullable final RestUser value) {
        // Same main-thread routing for updateFollow, whose value argument may be null.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateFollow(adapter, section, offset, entry, value);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                public void run() {
                    KFollowItemView_.super.updateFollow(adapter, section, offset, entry, value);
                }

            }
            , 0L);
        }
    }
}
