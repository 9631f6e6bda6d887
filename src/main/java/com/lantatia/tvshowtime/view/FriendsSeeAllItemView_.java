/*
 * Subclass of FriendsSeeAllItemView that supplies its layout, fields and threading. The
 * constructor's init_ injects app and the default EventBus, calls initActivity and registers this
 * view for view-changed callbacks. The first onFinishInflate then inflates see_all_layout and
 * fires onViewChanged, which fills the parent's view fields. The parent's action methods are moved
 * to a background executor, and its result callbacks are moved to the main thread. Callers
 * therefore get their result through those callbacks, not from the action call.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.widget.TintableImageView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class FriendsSeeAllItemView_ extends FriendsSeeAllItemView implements HasViews, OnViewChangedListener {

    /**
     * Guards inflation so that the layout children are added only once, although both build() and
     * the framework can call onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FriendsSeeAllItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Factory for rows made in code. The constructor alone does not inflate, so this
     * onFinishInflate call is what gives the instance its children and bound fields.
     */
    public static FriendsSeeAllItemView build(Context context) {
        FriendsSeeAllItemView_ instance = new FriendsSeeAllItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.see_all_layout, this);
            // Calls onViewChanged on this view, registered in init_, so the view fields are set
            // right after inflation and before the parent's onFinishInflate runs.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's onFinishInflate runs on every call, including repeat calls that skip
        // inflation.
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier current so the registration below attaches to it. The
        // previous notifier is restored at the end so any other view being built keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        bus = EventBus.getDefault();
        // Runs after app and bus are assigned, so both are already set when initActivity runs.
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        addFriendImage = ((ImageView) hasViews.internalFindViewById(R.id.addFriendImage));
        addFriendBadge = ((ImageView) hasViews.internalFindViewById(R.id.addFriendBadge));
        textView = ((TextView) hasViews.internalFindViewById(R.id.textView));
        moreView = ((TextView) hasViews.internalFindViewById(R.id.moreView));
        pendingRequest = ((LinearLayout) hasViews.internalFindViewById(R.id.pendingRequest));
        // btOptions is looked up under the id contentView rather than an id matching its name.
        btOptions = ((TintableImageView) hasViews.internalFindViewById(R.id.contentView));
        btFriend = ((Button) hasViews.internalFindViewById(R.id.btFriend));
        btConfirmPending = ((Button) hasViews.internalFindViewById(R.id.btConfirmPending));
        btRejectPending = ((ImageView) hasViews.internalFindViewById(R.id.btRejectPending));
    }

    @Override
    public void updateStatus(final TZRecyclerAdapter adapter, final int position, final TZRecyclerAdapter.Entry<RestUser> data) {
        // Always queued on the main thread with no delay, even when called from it. The parent's
        // updateStatus therefore runs after this call returns.
        UiThreadExecutor.runTask("", new java.lang.Runnable() {
            @Override
            public void run() {
                FriendsSeeAllItemView_.super.updateStatus(adapter, position, data);
            }
        }, 0L);
    }

    @Override
    public void friendAdded(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final TZRecyclerAdapter adapter) {
        // On the main thread the parent's handler runs inline. From any other thread it is posted
        // there, so views are touched only on the main thread.
        if (Thread.currentThread().equals(android.os.Looper.getMainLooper().getThread())) {
            super.friendAdded(position, data, user, adapter);
        } else {
            UiThreadExecutor.runTask("", new java.lang.Runnable() {
                @Override
                public void run() {
                    FriendsSeeAllItemView_.super.friendAdded(position, data, user, adapter);
                }
            }, 0L);
        }
    }

    @Override
    public void requestProcessed(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final boolean accept, final TZRecyclerAdapter adapter) {
        // Same main-thread dispatch as friendAdded.
        if (Thread.currentThread().equals(android.os.Looper.getMainLooper().getThread())) {
            super.requestProcessed(position, data, user, accept, adapter);
        } else {
            UiThreadExecutor.runTask("", new java.lang.Runnable() {
                @Override
                public void run() {
                    FriendsSeeAllItemView_.super.requestProcessed(position, data, user, accept, adapter);
                }
            }, 0L);
        }
    }

    @Override
    public void friendRemoved(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final TZRecyclerAdapter adapter) {
        // Same main-thread dispatch as friendAdded.
        if (Thread.currentThread().equals(android.os.Looper.getMainLooper().getThread())) {
            super.friendRemoved(position, data, user, adapter);
        } else {
            UiThreadExecutor.runTask("", new java.lang.Runnable() {
                @Override
                public void run() {
                    FriendsSeeAllItemView_.super.friendRemoved(position, data, user, adapter);
                }
            }, 0L);
        }
    }

    @Override
    public void friendForceRemoved(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final TZRecyclerAdapter adapter) {
        // Same main-thread dispatch as friendAdded.
        if (Thread.currentThread().equals(android.os.Looper.getMainLooper().getThread())) {
            super.friendForceRemoved(position, data, user, adapter);
        } else {
            UiThreadExecutor.runTask("", new java.lang.Runnable() {
                @Override
                public void run() {
                    FriendsSeeAllItemView_.super.friendForceRemoved(position, data, user, adapter);
                }
            }, 0L);
        }
    }

    @Override
    public void addAsfriend(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final TZRecyclerAdapter adapter) {
        // Passes the parent's addAsfriend to a background thread with no delay, so this call
        // returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    FriendsSeeAllItemView_.super.addAsfriend(position, data, user, adapter);
                } catch (Throwable e) {
                    // A throwable from the parent's work is passed to the process-wide default
                    // uncaught handler instead of ending inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void processRequest(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final boolean accept, final TZRecyclerAdapter adapter) {
        // Same background dispatch and error routing as addAsfriend.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    FriendsSeeAllItemView_.super.processRequest(position, data, user, accept, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void removeFriend(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final TZRecyclerAdapter adapter) {
        // Same background dispatch and error routing as addAsfriend.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    FriendsSeeAllItemView_.super.removeFriend(position, data, user, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void forceRemoveFriend(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final TZRecyclerAdapter adapter) {
        // Same background dispatch and error routing as addAsfriend.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    FriendsSeeAllItemView_.super.forceRemoveFriend(position, data, user, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
