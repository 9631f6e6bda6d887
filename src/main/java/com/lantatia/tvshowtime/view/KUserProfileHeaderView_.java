/*
 * Profile header that inflates user_profile_header_view, wires its share, help, notifications and
 * flag buttons, and moves work between threads. blockUser, followUser, processRequest and
 * reportUser hand the inherited call to a background task. requestProcessed, updateFollow,
 * userBlocked and userReported bring the inherited call onto the main thread, running it at once
 * if already there, while share always posts to the main thread. The view listens on the default
 * EventBus only while attached, and it saves currentItem alongside the framework's own view state.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.HintHelper_;
import com.lantatia.tvshowtime.helper.PrefsHelper_;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.helper.UserHelper_;
import com.lantatia.tvshowtime.model.RestNewUser;
import com.lantatia.tvshowtime.rest.PostReportUser;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class KUserProfileHeaderView_
    extends KUserProfileHeaderView
    implements HasViews, OnViewChangedListener
{

    /**
     * Key under which the framework's own saved state is nested in the Bundle; it matches the
     * literal written in onSaveInstanceState and read in onRestoreInstanceState.
     */
    public final static String INSTANCE_STATE_KEY = "instanceState";
    private boolean alreadyInflated = false;
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    public KUserProfileHeaderView_(Context context) {
        super(context);
        init();
    }

    public static KUserProfileHeaderView build(Context context) {
        KUserProfileHeaderView_ instance = new KUserProfileHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        // Registers this view on its own notifier, so the notify after inflating in
        // onFinishInflate calls back onViewChanged here.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.app = TVShowTimeApplication_.getInstance();
        this.trackingHelper = TrackingHelper_.getInstance_(getContext());
        this.hintHelper = HintHelper_.getInstance_(getContext(), null);
        this.tzIntent = TZIntent_.getInstance_(getContext());
        this.prefsHelper = PrefsHelper_.getInstance_(getContext());
        this.userHelper = UserHelper_.getInstance_(getContext());
        this.bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Adds currentItem next to the nested super state. onRestoreInstanceState reads it back with
     * the same "currentItem" key, so both keys must change together.
     */
    private void saveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putInt("currentItem", this.currentItem);
    }

    @Override
    public void blockUser(@NotNull final RestNewUser user, final boolean blocked) {
        // The inherited call runs as a background task with zero delay, so the caller does not
        // wait for it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    // Calls super, not this. Calling the overriding method here would only post
                    // yet another task and would never reach the inherited work.
                    KUserProfileHeaderView_.super.blockUser(user, blocked);
                } catch (Throwable _ex) {
                    // Any throwable goes to the default uncaught exception handler rather than
                    // being dropped, so a background failure still surfaces like an uncaught error
                    // on that thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), _ex);
                }
            }

        });
    }

    @Override
    public void followUser(@NotNull final RestNewUser user, final boolean follow) {
        // Same background hand-off as blockUser, with follow passed through unchanged.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    KUserProfileHeaderView_.super.followUser(user, follow);
                } catch (Throwable _ex) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), _ex);
                }
            }

        });
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T)findViewById(id));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered after super and unregistered in onDetachedFromWindow before super. Each
        // attach is thus matched by one unregister, and a detached view receives no bus events.
        bus.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        bus.unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true;
            FrameLayout.inflate(getContext(), R.layout.user_profile_header_view, this);
            onViewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast assumes state is the Bundle built by onSaveInstanceState. currentItem is
        // restored before super gets its nested state back.
        Bundle bundleState = ((Bundle) state);
        Parcelable superState = bundleState.getParcelable("instanceState");
        this.currentItem = bundleState.getInt("currentItem");
        super.onRestoreInstanceState(superState);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Example: the returned Bundle holds two entries, "instanceState" with the framework's
        // view state and "currentItem" with the index, such as 2.
        Parcelable _superState = super.onSaveInstanceState();
        Bundle rtnState = new Bundle();
        rtnState.putParcelable("instanceState", _superState);
        saveInstanceState(rtnState);
        return rtnState;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View shareView = hasViews.internalFindViewById(R.id.user_share);
        View helpView = hasViews.internalFindViewById(R.id.user_help);
        View notificationsView = hasViews.internalFindViewById(R.id.user_notifications);
        View flagView = hasViews.internalFindViewById(R.id.user_flag);
        // Each of the four lookups may return null when the layout lacks that view; that button
        // then simply stays without a listener.
        if (shareView!= null) {
            shareView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    KUserProfileHeaderView_.this.btShare();
                }

            });
        }
        if (helpView!= null) {
            helpView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    KUserProfileHeaderView_.this.btHelp();
                }

            });
        }
        if (notificationsView!= null) {
            notificationsView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    KUserProfileHeaderView_.this.btNotifications();
                }

            });
        }
        if (flagView!= null) {
            flagView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    KUserProfileHeaderView_.this.btFlag();
                }

            });
        }
        // initViews runs only after all four click listeners are set.
        initViews();
    }

    @Override
    public void processRequest(@NotNull final RestNewUser user, final boolean accept) {
        // Same background pattern as blockUser, with accept forwarded as is and failures passed to
        // the default handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    KUserProfileHeaderView_.super.processRequest(user, accept);
                } catch (Throwable _ex) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), _ex);
                }
            }

        });
    }

    @Override
    public void reportUser(@NotNull final RestNewUser user, @NotNull final PostReportUser.ReportType reportType) {
        // Same background pattern, forwarding the user and reportType unchanged.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    KUserProfileHeaderView_.super.reportUser(user, reportType);
                } catch (Throwable _ex) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), _ex);
                }
            }

        });
    }

    @Override
    public void requestProcessed(@Nullable final RestNewUser user, final boolean accepted) {
        // On the main thread, the inherited method runs synchronously before this returns. From
        // any other thread, it is posted to the UI thread with zero delay, so in both branches the
        // inherited code runs on the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.requestProcessed(user, accepted);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    KUserProfileHeaderView_.super.requestProcessed(user, accepted);
                }
            }, 0L);
        }
    }

    @Override
    public void share(@NotNull final KProfileCardView profileView, @NotNull final RestNewUser user) {
        // Unlike the methods around it, share posts even when already on the main thread, so the
        // inherited share runs only after the current call has returned.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KUserProfileHeaderView_.super.share(profileView, user);
            }
        }, 0L);
    }

    @Override
    public void updateFollow(@Nullable final RestNewUser user, final boolean follow) {
        // Same thread check as requestProcessed; a null user is forwarded as is in either branch.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateFollow(user, follow);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    KUserProfileHeaderView_.super.updateFollow(user, follow);
                }
            }, 0L);
        }
    }

    @Override
    public void userBlocked(@Nullable final RestNewUser user, final boolean blocked) {
        // Same main-thread routing, so the inherited userBlocked can touch views whichever thread
        // the result arrives on.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.userBlocked(user, blocked);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    KUserProfileHeaderView_.super.userBlocked(user, blocked);
                }
            }, 0L);
        }
    }

    @Override
    public void userReported(@Nullable final RestNewUser user) {
        // Same main-thread routing as the other result callbacks; user may be null and is passed
        // through unchanged.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.userReported(user);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    KUserProfileHeaderView_.super.userReported(user);
                }
            }, 0L);
        }
    }

}
