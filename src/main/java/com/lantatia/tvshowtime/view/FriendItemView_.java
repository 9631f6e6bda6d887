/*
 * Subclass of FriendItemView that inflates the item_friend layout into itself, fills the injected
 * helpers and child-view fields, and moves the parent's methods onto the right threads. Each
 * constructor calls init_, which sets the helpers and registers this view for view-change
 * callbacks. A build factory, or the framework after XML inflation, then calls onFinishInflate;
 * its first run inflates the layout and triggers onViewChanged to look up every child by id.
 * addAsfriend, removeFriend, forceRemoveFriend and processRequest run the parent's code on
 * BackgroundExecutor. The friendAdded, friendRemoved, friendForceRemoved, requestProcessed and
 * updateStatus handlers run the parent's code on the main thread.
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

public final class FriendItemView_ extends FriendItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice, because onFinishInflate may be called both by
     * build and by the framework.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Per-instance notifier: init_ makes it the current notifier so the registration there
     * attaches this view to it, and onFinishInflate fires it once the layout exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FriendItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * The constructors do not inflate anything, so build calls onFinishInflate itself and returns
     * a row whose child fields are already bound.
     */
    public static FriendItemView build(Context context) {
        FriendItemView_ instance = new FriendItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Swaps this instance's notifier in as the static current one so the next line registers
        // on it. Whatever notifier was current before is put back at the end of init_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        prefsHelper = PrefsHelper_.getInstance_(getContext());
        bus = EventBus.getDefault();
        // initBaseView runs only after app, trackingHelper, prefsHelper and bus have been
        // assigned.
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void addAsfriend(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final TZRecyclerAdapter adapter) {
        // Returns at once. The parent's addAsfriend runs later on a background task with an empty
        // id, zero delay and an empty serial.
        BackgroundExecutor.execute(
            new BackgroundExecutor.Task("", 0L, "") {
                @Override
                public void execute() {
                    try {
                        FriendItemView_.super.addAsfriend(position, data, user, adapter);
                    } catch (Throwable e) {
                        // A throwable from the parent call is passed to the default
                        // uncaught-exception handler rather than disappearing inside the executor
                        // task.
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        );
    }

    @Override
    public void forceRemoveFriend(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final TZRecyclerAdapter adapter) {
        // Same background hand-off as addAsfriend, applied to forceRemoveFriend.
        BackgroundExecutor.execute(
            new BackgroundExecutor.Task("", 0L, "") {
                @Override
                public void execute() {
                    try {
                        FriendItemView_.super.forceRemoveFriend(position, data, user, adapter);
                    } catch (Throwable e) {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        );
    }

    @Override
    public void friendAdded(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final TZRecyclerAdapter adapter) {
        // On the main thread the parent's friendAdded runs synchronously. From any other thread it
        // is posted to the UI thread with no delay, so the caller returns before the views change.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.friendAdded(position, data, user, adapter);
        } else {
        UiThreadExecutor.runTask("", new Runnable(){
            @Override
            public void run() {
                FriendItemView_.super.friendAdded(position, data, user, adapter);
            }
        }, 0L);
        }
    }

    @Override
    public void friendForceRemoved(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final TZRecyclerAdapter adapter) {
        // Same main-thread routing as friendAdded, applied to friendForceRemoved.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.friendForceRemoved(position, data, user, adapter);
        } else {
        UiThreadExecutor.runTask("", new Runnable(){
            @Override
            public void run() {
                FriendItemView_.super.friendForceRemoved(position, data, user, adapter);
            }
        }, 0L);
        }
    }

    @Override
    public void friendRemoved(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final TZRecyclerAdapter adapter) {
        // Same main-thread routing as friendAdded, applied to friendRemoved.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.friendRemoved(position, data, user, adapter);
        } else {
        UiThreadExecutor.runTask("", new Runnable(){
            @Override
            public void run() {
                FriendItemView_.super.friendRemoved(position, data, user, adapter);
            }
        }, 0L);
        }
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Gives onViewChanged access to children through HasViews; findViewById searches this
        // view's hierarchy and returns null for an id it does not find.
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // Only the first call inflates item_friend and notifies the listeners, so the child fields
        // are assigned once; super.onFinishInflate still runs on every call.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_friend, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is found by its id in item_friend, and textView comes from the id textView1.
        // An id the layout lacks leaves its field null.
        addFriendImage = hasViews.internalFindViewById(R.id.addFriendImage);
        addFriendBadge = hasViews.internalFindViewById(R.id.addFriendBadge);
        textView = ((TextView) hasViews.internalFindViewById(R.id.textView1));
        moreView = ((TextView) hasViews.internalFindViewById(R.id.moreView));
        pendingRequest = ((LinearLayout) hasViews.internalFindViewById(R.id.pendingRequest));
        btOptions = ((TintableImageView) hasViews.internalFindViewById(R.id.btOptions));
        btFriend = ((Button) hasViews.internalFindViewById(R.id.btFriend));
        btConfirmPending = ((Button) hasViews.internalFindViewById(R.id.btConfirmPending));
        btRejectPending = ((ImageView) hasViews.internalFindViewById(R.id.btRejectPending));
    }

    @Override
    public void processRequest(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final boolean accept, final TZRecyclerAdapter adapter) {
        // Background hand-off like addAsfriend; the accept flag reaches the parent's
        // processRequest unchanged.
        BackgroundExecutor.execute(
            new BackgroundExecutor.Task("", 0L, "") {
                @Override
                public void execute() {
                    try {
                        FriendItemView_.super.processRequest(position, data, user, accept, adapter);
                    } catch (Throwable e) {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        );
    }

    @Override
    public void removeFriend(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final TZRecyclerAdapter adapter) {
        // Same background hand-off as addAsfriend, applied to removeFriend.
        BackgroundExecutor.execute(
            new BackgroundExecutor.Task("", 0L, "") {
                @Override
                public void execute() {
                    try {
                        FriendItemView_.super.removeFriend(position, data, user, adapter);
                    } catch (Throwable e) {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        );
    }

    @Override
    public void requestProcessed(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final boolean accepted, final TZRecyclerAdapter adapter) {
        // Same main-thread routing as friendAdded; the accepted flag is passed through unchanged.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.requestProcessed(position, data, user, accepted, adapter);
        } else {
        UiThreadExecutor.runTask("", new Runnable(){
            @Override
            public void run() {
                FriendItemView_.super.requestProcessed(position, data, user, accepted, adapter);
            }
        }, 0L);
        }
    }

    @Override
    public void updateStatus(final TZRecyclerAdapter adapter, final int position, final TZRecyclerAdapter.Entry<RestUser> data) {
        // Unlike the other UI handlers, this method does not check the thread. The parent's
        // updateStatus is always posted and runs later, even when called from the main thread.
        UiThreadExecutor.runTask("", new Runnable(){
            @Override
            public void run() {
                FriendItemView_.super.updateStatus(adapter, position, data);
            }
        }, 0L);
    }

    /**
     * Factory taking XML attributes. Like the one-argument build, it calls onFinishInflate before
     * returning.
     */
    public static FriendItemView build(Context context, AttributeSet attrs) {
        FriendItemView_ instance = new FriendItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Passes attrs to the parent constructor, then runs the same init_ as the other constructors.
     */
    public FriendItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Factory that also takes a default style and inflates right away through onFinishInflate.
     */
    public static FriendItemView build(Context context, AttributeSet attrs, int defStyle) {
        FriendItemView_ instance = new FriendItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Three-argument constructor; like the others, it ends in init_.
     */
    public FriendItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

}
