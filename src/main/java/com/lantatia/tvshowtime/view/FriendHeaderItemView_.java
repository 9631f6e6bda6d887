/*
 * AndroidAnnotations subclass of FriendHeaderItemView that injects the views, the application and
 * the default EventBus. It also routes the inherited friend actions to the right thread.
 * Construction and inflation follow the same notifier pattern as the other generated views: init_
 * registers the instance, and onFinishInflate inflates item_recycler_view_header once and then
 * fills the fields in onViewChanged. updateStatus is always posted to the UI thread. friendAdded,
 * requestProcessed, friendRemoved and friendForceRemoved run inline when already on the main
 * thread and are posted otherwise. addAsfriend, processRequest, removeFriend and forceRemoveFriend
 * run on BackgroundExecutor, so callers return before that work finishes.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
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

public final class FriendHeaderItemView_ extends FriendHeaderItemView implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance; init_ makes it current only long enough to register this
     * view.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Set on the first onFinishInflate, so later calls skip inflation and injection but still
     * reach the superclass.
     */
    private boolean alreadyInflated_ = false;

    public FriendHeaderItemView_(Context context) {
        super(context);
        init_();
    }

    public FriendHeaderItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public FriendHeaderItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Inflates and injects at once, because a view created in code gets no framework
     * onFinishInflate before it is used.
     */
    public static FriendHeaderItemView build(Context context) {
        FriendHeaderItemView_ instance = new FriendHeaderItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_recycler_view_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Unlike the featured product view, this one also receives the default EventBus in the
     * inherited bus field.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        bus = EventBus.getDefault();
        initActivity();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Unchecked generic cast; the caller's declared type decides the cast, and an unknown id
     * returns null.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static FriendHeaderItemView build(Context context, AttributeSet attrs) {
        FriendHeaderItemView_ instance = new FriendHeaderItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static FriendHeaderItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        FriendHeaderItemView_ instance = new FriendHeaderItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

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
        header = ((TextView) hasViews.internalFindViewById(R.id.header));
    }

    public void updateStatus(final TZRecyclerAdapter adapter, final int position, final TZRecyclerAdapter.Entry<RestUser> data) {
        // Always posted, even from the main thread, so the base updateStatus runs after the
        // current UI work finishes, not during the caller's frame.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                FriendHeaderItemView_.super.updateStatus(adapter, position, data);
            }
        }, 0L);
    }

    public void friendAdded(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final TZRecyclerAdapter adapter) {
        // On the main thread the base method runs synchronously; from any other thread it is
        // queued to the UI thread, so the view is updated only on the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.friendAdded(position, data, user, adapter);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                public void run() {
                    FriendHeaderItemView_.super.friendAdded(position, data, user, adapter);
                }
            }, 0L);
        }
    }

    public void requestProcessed(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final boolean accepted, final TZRecyclerAdapter adapter) {
        // Same thread rule as friendAdded; accepted is passed through unchanged.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.requestProcessed(position, data, user, accepted, adapter);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                public void run() {
                    FriendHeaderItemView_.super.requestProcessed(position, data, user, accepted, adapter);
                }
            }, 0L);
        }
    }

    public void friendRemoved(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final TZRecyclerAdapter adapter) {
        // Runs inline on the main thread, otherwise queued to the UI thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.friendRemoved(position, data, user, adapter);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                public void run() {
                    FriendHeaderItemView_.super.friendRemoved(position, data, user, adapter);
                }
            }, 0L);
        }
    }

    public void friendForceRemoved(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final TZRecyclerAdapter adapter) {
        // Runs inline on the main thread, otherwise queued to the UI thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.friendForceRemoved(position, data, user, adapter);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                public void run() {
                    FriendHeaderItemView_.super.friendForceRemoved(position, data, user, adapter);
                }
            }, 0L);
        }
    }

    public void addAsfriend(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final TZRecyclerAdapter adapter) {
        // The base addAsfriend runs off the UI thread with no delay, so it must not touch views
        // directly.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    FriendHeaderItemView_.super.addAsfriend(position, data, user, adapter);
                } catch (Throwable e) {
                    // Any Throwable from the background work goes to the default
                    // uncaught-exception handler, so a failure is surfaced rather than lost inside
                    // the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public void processRequest(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final boolean accept, final TZRecyclerAdapter adapter) {
        // Background execution of the base processRequest; accept is captured as a final so the
        // task sees the value from the time of the call.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    FriendHeaderItemView_.super.processRequest(position, data, user, accept, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public void removeFriend(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final TZRecyclerAdapter adapter) {
        // The base removeFriend runs on a background thread, and the caller returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    FriendHeaderItemView_.super.removeFriend(position, data, user, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public void forceRemoveFriend(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final TZRecyclerAdapter adapter) {
        // The base forceRemoveFriend runs on a background thread, with errors reported like the
        // other background tasks.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    FriendHeaderItemView_.super.forceRemoveFriend(position, data, user, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
