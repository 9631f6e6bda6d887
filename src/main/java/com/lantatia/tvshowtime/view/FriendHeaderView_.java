/*
 * Extends FriendHeaderView: it fills in the view's dependencies, inflates the header_friend layout
 * into itself and binds its child views, then moves selected friend methods onto set threads. Each
 * constructor calls init_, which makes this instance's own notifier current just long enough to
 * register the view as its listener. onFinishInflate inflates the layout once and fires that
 * notifier, so onViewChanged assigns the child view fields. addAsfriend, removeFriend,
 * forceRemoveFriend and processRequest run the superclass logic on BackgroundExecutor.
 * friendAdded, friendRemoved, friendForceRemoved, requestProcessed and updateStatus run it on the
 * main thread.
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

public final class FriendHeaderView_
    extends FriendHeaderView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps onFinishInflate from inflating and binding twice, whether the framework calls it after
     * XML inflation or a build factory calls it directly.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Notifier owned by this instance; init_ registers this view on it, and onFinishInflate fires
     * it once the layout exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FriendHeaderView_(Context context) {
        super(context);
        init_();
    }

    public FriendHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public FriendHeaderView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * A view made with new is not inflated from XML, so the framework never calls onFinishInflate
     * for it; calling it here inflates header_friend and binds the fields before the view is
     * returned.
     */
    public static FriendHeaderView build(Context context) {
        FriendHeaderView_ instance_ = new FriendHeaderView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    public static FriendHeaderView build(Context context, AttributeSet attrs) {
        FriendHeaderView_ instance_ = new FriendHeaderView_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    public static FriendHeaderView build(Context context, AttributeSet attrs, int defStyleAttr) {
        FriendHeaderView_ instance_ = new FriendHeaderView_(context, attrs, defStyleAttr);
        instance_.onFinishInflate();
        return instance_;
    }

    private void init_() {
        // replaceNotifier makes this instance's notifier current and returns the one it replaced,
        // so the static register call on the next line attaches this view to its own notifier.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The dependency fields are set before initBaseView runs, so they are already assigned
        // when that method executes.
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        prefsHelper = PrefsHelper_.getInstance_(getContext());
        bus = EventBus.getDefault();
        initBaseView();
        // Puts the earlier notifier back, so listeners registered later by other views don't land
        // on this one.
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public void onFinishInflate() {
        // For example, the first call finds the flag false, inflates and binds; any later call
        // skips both but still reaches super.onFinishInflate.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as the parent attaches the layout's children under this view. Inflation
            // must come before notifyViewChanged, or the lookups in onViewChanged would find
            // nothing.
            FrameLayout.inflate(getContext(), R.layout.header_friend, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    @SuppressWarnings({
        "unchecked"
    })
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked here; the explicit casts in onViewChanged are where a type
        // mismatch with the layout would throw ClassCastException.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id absent from the inflated layout makes findViewById return null, leaving that field
        // null.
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

    @Override
    public void addAsfriend(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final TZRecyclerAdapter adapter) {
        // Hands the superclass logic to a background worker and returns at once, without waiting
        // for it or returning any outcome to the caller.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    FriendHeaderView_.super.addAsfriend(position, data, user, adapter);
                } catch (Throwable e) {
                    // A Throwable from the superclass call goes to the default uncaught exception
                    // handler on the worker thread, so it is not swallowed inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void forceRemoveFriend(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final TZRecyclerAdapter adapter) {
        // Same background handoff as addAsfriend, for forceRemoveFriend.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    FriendHeaderView_.super.forceRemoveFriend(position, data, user, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void friendAdded(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final TZRecyclerAdapter adapter) {
        // On the main thread the superclass runs inline, before this method returns; from any
        // other thread it is posted with zero delay, so it runs later on the main thread and this
        // method returns first.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.friendAdded(position, data, user, adapter);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FriendHeaderView_.super.friendAdded(position, data, user, adapter);
                }

            }, 0L);
        }
    }

    @Override
    public void friendForceRemoved(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final TZRecyclerAdapter adapter) {
        // Same thread check as friendAdded: inline on the main thread, posted otherwise.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.friendForceRemoved(position, data, user, adapter);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FriendHeaderView_.super.friendForceRemoved(position, data, user, adapter);
                }

            }, 0L);
        }
    }

    @Override
    public void friendRemoved(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final TZRecyclerAdapter adapter) {
        // Same thread check as friendAdded: inline on the main thread, posted otherwise.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.friendRemoved(position, data, user, adapter);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FriendHeaderView_.super.friendRemoved(position, data, user, adapter);
                }

            }, 0L);
        }
    }

    @Override
    public void processRequest(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final boolean accept, final TZRecyclerAdapter adapter) {
        // Background handoff as in addAsfriend; the accept flag is passed through to the
        // superclass unchanged.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    FriendHeaderView_.super.processRequest(position, data, user, accept, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void removeFriend(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final TZRecyclerAdapter adapter) {
        // Same background handoff as addAsfriend, for removeFriend.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    FriendHeaderView_.super.removeFriend(position, data, user, adapter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void requestProcessed(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final boolean accepted, final TZRecyclerAdapter adapter) {
        // Inline when already on the main thread, otherwise posted; accepted is passed on
        // unchanged.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.requestProcessed(position, data, user, accepted, adapter);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FriendHeaderView_.super.requestProcessed(position, data, user, accepted, adapter);
                }

            }, 0L);
        }
    }

    @Override
    public void updateStatus(final TZRecyclerAdapter adapter, final int position, final TZRecyclerAdapter.Entry<RestUser> entry) {
        // Unlike the other main-thread methods, this always posts, even when called on the main
        // thread, so the status update waits until the work already queued on the main thread has
        // run.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FriendHeaderView_.super.updateStatus(adapter, position, entry);
            }

        }, 0L);
    }

}
