/*
 * Completes FindFriendsHeaderView with injected dependencies, a once-only inflation of
 * header_find_friends and thread routing for inherited methods. Each constructor runs init_, and
 * build then calls onFinishInflate, which inflates the layout and fills nine view fields through
 * onViewChanged. The four friend-request methods return at once and run the inherited code on a
 * background thread. The result callbacks and updateStatus run the inherited code on the main
 * thread.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.helper.PrefsHelper_;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.widget.TintableImageView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class FindFriendsHeaderView_
        extends FindFriendsHeaderView
        implements HasViews, OnViewChangedListener{

    /**
     * Set on the first onFinishInflate so that later calls, whether from build or from the layout
     * inflater, do not inflate the layout again.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Receives the listener registrations made while init_ runs, this view included, and announces
     * the inflated layout to them.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FindFriendsHeaderView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Use this rather than the bare constructor when creating the view from code: it returns the
     * view with its layout inflated and its fields set.
     */
    public static FindFriendsHeaderView build(Context context) {
        FindFriendsHeaderView_ instance = new FindFriendsHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // replaceNotifier hands back the notifier that was current; restoring it at the end keeps
        // registrations from other views out of this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        prefsHelper = PrefsHelper_.getInstance_(getContext());
        // The process-wide default EventBus, shared with every other caller of getDefault.
        bus = EventBus.getDefault();
        // Runs after all four injections but before the layout is inflated, so the view fields set
        // in onViewChanged are not yet available.
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns immediately, and the inherited addAsfriend runs later on a background thread with
     * the same arguments. Nothing it does is finished when this returns, and it must leave views
     * alone, since Android allows view changes only on the main thread.
     */
    @Override
    public void addAsfriend(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final TZRecyclerAdapter adapter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    FindFriendsHeaderView_.super.addAsfriend(position, data, user, adapter);
                } catch (Throwable e) {
                    // Throwables from the inherited call go to the default uncaught-exception
                    // handler rather than ending silently inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Same background hand-off and error path as addAsfriend, for the inherited forceRemoveFriend.
     */
    @Override
    public void forceRemoveFriend(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final TZRecyclerAdapter adapter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    FindFriendsHeaderView_.super.forceRemoveFriend(position, data, user, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Calls the inherited friendAdded inline when already on the main thread, so it finishes
     * before this returns. From any other thread it is posted to the main thread with no delay and
     * runs later.
     */
    @Override
    public void friendAdded(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final TZRecyclerAdapter adapter) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.friendAdded(position, data, user, adapter);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                public void run() {
                    FindFriendsHeaderView_.super.friendAdded(position, data, user, adapter);
                }
            }, 0L);
        }
    }

    /**
     * Same main-thread routing as friendAdded, for the inherited friendForceRemoved.
     */
    @Override
    public void friendForceRemoved(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final TZRecyclerAdapter adapter) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.friendForceRemoved(position, data, user, adapter);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                public void run() {
                    FindFriendsHeaderView_.super.friendForceRemoved(position, data, user, adapter);
                }
            }, 0L);
        }
    }

    /**
     * Same main-thread routing as friendAdded.
     */
    @Override
    public void friendRemoved(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final TZRecyclerAdapter adapter) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.friendRemoved(position, data, user, adapter);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                public void run() {
                    FindFriendsHeaderView_.super.friendRemoved(position, data, user, adapter);
                }
            }, 0L);
        }
    }

    /**
     * The cast is unchecked: a mismatched type throws ClassCastException where the result is
     * assigned, and an id absent from the hierarchy gives null.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates with this view as the parent, so the layout's views become its children and
            // findViewById can reach them.
            FrameLayout.inflate(getContext(), R.layout.header_find_friends, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Reached from notifyViewChanged right after inflation; a field stays null when
     * header_find_friends lacks its id.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        addFriendImage = ((ImageView) hasViews.internalFindViewById(R.id.addFriendImage));
        addFriendBadge = ((ImageView) hasViews.internalFindViewById(R.id.addFriendBadge));
        textView = ((TextView) hasViews.internalFindViewById(R.id.textView));
        moreView = ((TextView) hasViews.internalFindViewById(R.id.moreView));
        pendingRequest = ((LinearLayout) hasViews.internalFindViewById(R.id.pendingRequest));
        btOptions = ((TintableImageView) hasViews.internalFindViewById(R.id.btOptions));
        btFriend = ((Button) hasViews.internalFindViewById(R.id.btFriend));
        btConfirmPending = ((Button) hasViews.internalFindViewById(R.id.btConfirmPending));
        btRejectPending = ((ImageView) hasViews.internalFindViewById(R.id.btRejectPending));
    }

    /**
     * Background hand-off like addAsfriend; the accept flag is captured with the other arguments
     * and passed on unchanged.
     */
    @Override
    public void processRequest(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final boolean accept, final TZRecyclerAdapter adapter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    FindFriendsHeaderView_.super.processRequest(position, data, user, accept, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Background hand-off like addAsfriend.
     */
    @Override
    public void removeFriend(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final TZRecyclerAdapter adapter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    FindFriendsHeaderView_.super.removeFriend(position, data, user, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Main-thread routing as in friendAdded, passing accepted through unchanged.
     */
    @Override
    public void requestProcessed(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final boolean accepted, final TZRecyclerAdapter adapter) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.requestProcessed(position, data, user, accepted, adapter);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                public void run() {
                    FindFriendsHeaderView_.super.requestProcessed(position, data, user, accepted, adapter);
                }
            }, 0L);
        }
    }

    /**
     * Unlike the other main-thread methods, this always posts, even when called on the main
     * thread. The inherited updateStatus therefore never runs before this returns, and runs only
     * after the current main-thread work finishes.
     */
    @Override
    public void updateStatus(final TZRecyclerAdapter adapter, final int position, final TZRecyclerAdapter.Entry<RestUser> data) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                FindFriendsHeaderView_.super.updateStatus(adapter, position, data);
            }
        }, 0L);
    }

    public static FindFriendsHeaderView build(Context context, AttributeSet attrs) {
        FindFriendsHeaderView_ instance = new FindFriendsHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Two-argument constructor the layout inflater uses for XML; it injects dependencies but does
     * not inflate, leaving that to the inflater's own onFinishInflate call.
     */
    public FindFriendsHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static FindFriendsHeaderView build(Context context, AttributeSet attrs, int defStyleAttr) {
        FindFriendsHeaderView_ instance = new FindFriendsHeaderView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public FindFriendsHeaderView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }
}
