/*
 * Creates and wires the header of the friends list: the add-friends row and the pending-requests
 * row, on top of the shared friend-row behaviour. Each of the three constructors calls init_,
 * which fills the base class's dependencies and registers the view on its own notifier.
 * onFinishInflate inflates the layout and fires that notifier, so onViewChanged assigns both the
 * inherited row fields and the three header fields. The base class's bind(RestUser) dereferences
 * those header fields, so it may only run after onFinishInflate, which build() guarantees. The
 * inherited friend actions run on a background executor, and updateStatus and the result callbacks
 * run on the main thread.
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
 * Inflates R.layout.header_profile_friends into itself and binds the annotated fields. Create it through build(), which
 * runs onFinishInflate.
 */
public final class ProfileFriendsHeaderView_
    extends ProfileFriendsHeaderView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set by the first onFinishInflate. A second call, for example from XML inflation after
     * build(), skips the inflate and goes straight to the base class.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Collects the listeners registered during init_ and notifies them once the layout has been
     * added.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProfileFriendsHeaderView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Each constructor form calls init_ right after the base constructor, so the dependencies are
     * set before any build() or inflation step.
     */
    public ProfileFriendsHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProfileFriendsHeaderView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Constructs the view, then calls onFinishInflate directly, since nothing else does so for a
     * view created in code. The header fields are assigned only after this call.
     */
    public static ProfileFriendsHeaderView build(Context context) {
        ProfileFriendsHeaderView_ instance = new ProfileFriendsHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Same as build(Context), but passes attrs through to the matching constructor.
     */
    public static ProfileFriendsHeaderView build(Context context, AttributeSet attrs) {
        ProfileFriendsHeaderView_ instance = new ProfileFriendsHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Same, also passing defStyle through.
     */
    public static ProfileFriendsHeaderView build(Context context, AttributeSet attrs, int defStyle) {
        ProfileFriendsHeaderView_ instance = new ProfileFriendsHeaderView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a second call, from XML inflation after build(), from adding the layout twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Adds the header layout's views under this view as their parent, which is what makes
            // the id lookups in onViewChanged succeed.
            inflate(getContext(), R.layout.header_profile_friends, this);
            // Must follow the inflate: the listener looks up ids that exist only once the layout
            // is attached.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Comes after binding, so any base override of onFinishInflate runs with the fields
        // already assigned.
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier and keeps the previous one to restore at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The registration goes to onViewChangedNotifier_, since that is the current notifier at
        // this point.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Fills the base class's bus, preferences, application and tracking fields before
        // initBaseView runs.
        bus = EventBus.getDefault();
        prefsHelper = PrefsHelper_.getInstance_(getContext());
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        // Puts the earlier notifier back, so that views registered afterwards do not attach to
        // this header's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. A mismatch between a view and its field type surfaces as
        // ClassCastException where the result is assigned.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The first nine lookups fill fields declared in the base class. A missing id gives null.
        addFriendImage = ((ImageView) hasViews.internalFindViewById(R.id.addFriendImage));
        addFriendBadge = ((ImageView) hasViews.internalFindViewById(R.id.addFriendBadge));
        textView = ((TextView) hasViews.internalFindViewById(R.id.textView));
        moreView = ((TextView) hasViews.internalFindViewById(R.id.moreView));
        btOptions = ((TintableImageView) hasViews.internalFindViewById(R.id.btOptions));
        btFriend = ((Button) hasViews.internalFindViewById(R.id.btFriend));
        pendingRequest = ((LinearLayout) hasViews.internalFindViewById(R.id.pendingRequest));
        btConfirmPending = ((Button) hasViews.internalFindViewById(R.id.btConfirmPending));
        btRejectPending = ((ImageView) hasViews.internalFindViewById(R.id.btRejectPending));
        // These three feed bind(RestUser): addFriends gets the click listener, and pendingRequests
        // and pendingRequestsText show the count. For example, a count of 3 shows as "3" followed
        // by the pending-requests string.
        addFriends = hasViews.internalFindViewById(R.id.addFriends);
        // Assigned to a plain View with no cast, because the inferred generic type is View.
        pendingRequests = hasViews.internalFindViewById(R.id.pendingRequests);
        pendingRequestsText = ((TextView) hasViews.internalFindViewById(R.id.pendingRequestsText));
    }

    @Override
    public void updateStatus(final TZRecyclerAdapter adapter, final int position, final TZRecyclerAdapter.Entry<RestUser> data) {
        // Posted to the main thread with a 0L delay even when the caller is already there, so the
        // base update never runs inline.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProfileFriendsHeaderView_.super.updateStatus(adapter, position, data);
            }
        }, 0L);
    }

    @Override
    public void addAsfriend(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final TZRecyclerAdapter adapter) {
        // Runs the base add action on a background thread with no delay and returns immediately.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ProfileFriendsHeaderView_.super.addAsfriend(position, data, user, adapter);
                } catch (final Throwable e) {
                    // Forwards any throwable from the background action to the default
                    // uncaught-exception handler, on the background thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void removeFriend(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final TZRecyclerAdapter adapter) {
        // Same background pattern as addAsfriend.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ProfileFriendsHeaderView_.super.removeFriend(position, data, user, adapter);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void forceRemoveFriend(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final TZRecyclerAdapter adapter) {
        // Same background pattern as addAsfriend.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ProfileFriendsHeaderView_.super.forceRemoveFriend(position, data, user, adapter);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void processRequest(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final boolean approve, final TZRecyclerAdapter adapter) {
        // Same background pattern, with approve forwarded unchanged.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ProfileFriendsHeaderView_.super.processRequest(position, data, user, approve, adapter);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void friendAdded(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final TZRecyclerAdapter adapter) {
        // Inline when the caller is on the main thread; otherwise posted there. Either way the
        // base callback runs on the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            ProfileFriendsHeaderView_.super.friendAdded(position, data, user, adapter);
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProfileFriendsHeaderView_.super.friendAdded(position, data, user, adapter);
            }
        }, 0L);
    }

    @Override
    public void friendRemoved(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final TZRecyclerAdapter adapter) {
        // Same main-thread routing as friendAdded.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            ProfileFriendsHeaderView_.super.friendRemoved(position, data, user, adapter);
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProfileFriendsHeaderView_.super.friendRemoved(position, data, user, adapter);
            }
        }, 0L);
    }

    @Override
    public void friendForceRemoved(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final TZRecyclerAdapter adapter) {
        // Same main-thread routing as friendAdded.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            ProfileFriendsHeaderView_.super.friendForceRemoved(position, data, user, adapter);
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProfileFriendsHeaderView_.super.friendForceRemoved(position, data, user, adapter);
            }
        }, 0L);
    }

    @Override
    public void requestProcessed(final int position, final TZRecyclerAdapter.Entry<RestUser> data, final RestUser user, final boolean approve, final TZRecyclerAdapter adapter) {
        // Same main-thread routing as friendAdded, with approve forwarded unchanged.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            ProfileFriendsHeaderView_.super.requestProcessed(position, data, user, approve, adapter);
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProfileFriendsHeaderView_.super.requestProcessed(position, data, user, approve, adapter);
            }
        }, 0L);
    }

}
