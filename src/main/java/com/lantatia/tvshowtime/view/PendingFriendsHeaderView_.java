/*
 * Subclass of PendingFriendsHeaderView that does its setup and routes its calls to the right
 * thread. The constructor injects the event bus, preferences, application and tracking helper,
 * then calls initBaseView. The first onFinishInflate inflates the header layout and looks up the
 * ten annotated child views. Request and friend actions are sent to the background executor, with
 * any throwable handed to the default uncaught-exception handler. The matching completion
 * callbacks run on the main thread, directly if already there and otherwise posted. Each override
 * calls the parent implementation, so behaviour stays in PendingFriendsHeaderView.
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
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter.Entry;
import com.lantatia.tvshowtime.helper.PrefsHelper;
import com.lantatia.tvshowtime.helper.PrefsHelper_;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.tracking.TrackingHelper;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.widget.TintableImageView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

/**
 * Inflates R.layout.list_item_friend_header into itself and binds the annotated fields. Create it through build(), which
 * runs onFinishInflate.
 */
public final class PendingFriendsHeaderView_
    extends PendingFriendsHeaderView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so the layout is inflated at most once.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Collects this view as a listener during init_() and tells it to bind fields once the layout
     * exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PendingFriendsHeaderView_(Context context) {
        super(context);
        init_();
    }

    public static PendingFriendsHeaderView build(Context context) {
        // Only a Context constructor exists, so build(Context) is the sole factory, and it forces
        // inflation immediately.
        PendingFriendsHeaderView_ instance = new PendingFriendsHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a second call, from XML inflation after build(), from adding the layout twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.list_item_friend_header, this);
            // Fields are bound before super.onFinishInflate(), so the parent can already use them
            // there.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The private notifier is swapped in so the next line registers this view with it alone.
        // The previous one is restored afterwards, so views being built around this one keep their
        // own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        bus = EventBus.getDefault();
        prefsHelper = PrefsHelper_.getInstance_(getContext());
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        // Runs after all four injected fields are assigned but before any layout is inflated, so
        // child view fields are still null here.
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The unchecked cast means a wrong expected type only fails with ClassCastException where
        // the result is assigned.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup searches this view's tree; an id missing from the layout leaves its field
        // null.
        addFriendImage = ((ImageView) hasViews.internalFindViewById(R.id.addFriendImage));
        addFriendBadge = ((ImageView) hasViews.internalFindViewById(R.id.addFriendBadge));
        textView = ((TextView) hasViews.internalFindViewById(R.id.textView));
        moreView = ((TextView) hasViews.internalFindViewById(R.id.moreView));
        btOptions = ((TintableImageView) hasViews.internalFindViewById(R.id.btOptions));
        btFriend = ((Button) hasViews.internalFindViewById(R.id.btFriend));
        pendingRequest = ((LinearLayout) hasViews.internalFindViewById(R.id.pendingRequest));
        btConfirmPending = ((ImageView) hasViews.internalFindViewById(R.id.btConfirmPending));
        btRejectPending = ((ImageView) hasViews.internalFindViewById(R.id.btRejectPending));
        pendingFriendRequests = ((TextView) hasViews.internalFindViewById(R.id.pendingFriendRequests));
    }

    @Override
    void processRequest(final Entry<RestUser> entry, final RestUser user, final boolean accept, final TZRecyclerAdapter adapter) {
        // Runs the parent's work off the main thread. A throwable goes to the default
        // uncaught-exception handler instead of being lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    PendingFriendsHeaderView_.super.processRequest(entry, user, accept, adapter);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void requestProcessed(final Entry<RestUser> entry, final RestUser user, final boolean accept, final TZRecyclerAdapter adapter) {
        // On the main thread the parent runs synchronously; otherwise it is posted with zero delay
        // and the caller does not wait.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            PendingFriendsHeaderView_.super.requestProcessed(entry, user, accept, adapter);
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PendingFriendsHeaderView_.super.requestProcessed(entry, user, accept, adapter);
            }
        }, 0L);
    }

    @Override
    public void updateStatus(final TZRecyclerAdapter adapter, final int position, final TZRecyclerAdapter.Entry<RestUser> data) {
        // Unlike the other main-thread callbacks, this always posts, so even a main-thread caller
        // returns before the parent method runs.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PendingFriendsHeaderView_.super.updateStatus(adapter, position, data);
            }
        }, 0L);
    }

    @Override
    public void addAsfriend(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final TZRecyclerAdapter adapter) {
        // Same background pattern as processRequest, with the caller's position, entry, user and
        // adapter captured as finals.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    PendingFriendsHeaderView_.super.addAsfriend(position, data, user, adapter);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void removeFriend(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final TZRecyclerAdapter adapter) {
        // Runs the parent removal on the background executor; the caller returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    PendingFriendsHeaderView_.super.removeFriend(position, data, user, adapter);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void forceRemoveFriend(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final TZRecyclerAdapter adapter) {
        // Background dispatch like removeFriend; the outcome reaches the UI through
        // friendForceRemoved.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    PendingFriendsHeaderView_.super.forceRemoveFriend(position, data, user, adapter);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void friendAdded(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final TZRecyclerAdapter adapter) {
        // Same main-thread check as requestProcessed, so a main-thread caller gets the parent's
        // work done before returning.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            PendingFriendsHeaderView_.super.friendAdded(position, data, user, adapter);
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PendingFriendsHeaderView_.super.friendAdded(position, data, user, adapter);
            }
        }, 0L);
    }

    @Override
    public void friendRemoved(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final TZRecyclerAdapter adapter) {
        // Direct call on the main thread, posted otherwise.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            PendingFriendsHeaderView_.super.friendRemoved(position, data, user, adapter);
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PendingFriendsHeaderView_.super.friendRemoved(position, data, user, adapter);
            }
        }, 0L);
    }

    @Override
    public void friendForceRemoved(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final TZRecyclerAdapter adapter) {
        // Same dispatch as friendRemoved.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            PendingFriendsHeaderView_.super.friendForceRemoved(position, data, user, adapter);
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PendingFriendsHeaderView_.super.friendForceRemoved(position, data, user, adapter);
            }
        }, 0L);
    }

}
