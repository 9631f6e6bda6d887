/*
 * Concrete find-friends view. It injects the application, tracking helper, intent helper and event
 * bus, inflates the layout, and looks up both its own views and the inherited friend-row views. It
 * attaches the facebook, twitter and contact click handlers. It also controls threading:
 * challengeFriend and removeContacts run on a background executor, while friendChallenged always
 * runs on the main thread.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class ChallengeFriendEmptyView_
        extends ChallengeFriendEmptyView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice when build() and the framework both call onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ChallengeFriendEmptyView_(Context context) {
        super(context);
        init_();
    }

    /**
     * For views created in code. Inflation runs here because no layout inflater will call
     * onFinishInflate.
     */
    public static ChallengeFriendEmptyView build(Context context) {
        ChallengeFriendEmptyView_ instance = new ChallengeFriendEmptyView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.challenge_friend_find_friends, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Dependencies are assigned before initBaseView, so the base setup can use them.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        tzIntent = TZIntent_.getInstance_(getContext());
        bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These row views belong to the parent item class. They are looked up here but may be
        // absent from this layout, in which case they stay null.
        friendImage = hasViews.internalFindViewById(R.id.friendImage);
        friendBadge = hasViews.internalFindViewById(R.id.friendBadge);
        friendName = hasViews.internalFindViewById(R.id.friendName);
        friendStatus = hasViews.internalFindViewById(R.id.friendStatus);
        btChallenge = hasViews.internalFindViewById(R.id.btChallenge);
        facebookIcon = hasViews.internalFindViewById(R.id.facebookIcon);
        twitterIcon = hasViews.internalFindViewById(R.id.twitterIcon);
        {
            // Each clickable container is optional. If an id is missing, no listener is attached
            // and no error is raised.
            View view = hasViews.internalFindViewById(R.id.facebook);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ChallengeFriendEmptyView_.this.facebook();
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.twitter);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ChallengeFriendEmptyView_.this.twitter();
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.contact);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ChallengeFriendEmptyView_.this.contact();
                    }

                });
            }
        }
    }

    @Override
    public void challengeFriend(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final TZRecyclerAdapter adapter) {
        // Runs the parent's challenge logic on a background thread with no delay, so the caller
        // returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    ChallengeFriendEmptyView_.super.challengeFriend(position, data, user, adapter);
                } catch (Throwable e) {
                    // Exceptions thrown in the background task go to the thread's default
                    // uncaught-exception handler instead of being dropped inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void friendChallenged(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final TZRecyclerAdapter adapter) {
        // Already on the main thread: calls the parent at once, synchronously. From any other
        // thread: queues the call on the UI thread with zero delay.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.friendChallenged(position, data, user, adapter);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    ChallengeFriendEmptyView_.super.friendChallenged(position, data, user, adapter);
                }
            }, 0L);
        }
    }

    @Override
    public void removeContacts() {
        // Moves the parent's network call off the caller's thread. This is why the dialog's revoke
        // callback returns immediately.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    ChallengeFriendEmptyView_.super.removeContacts();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
