/*
 * Wraps ProfileFragment with the wiring it needs at runtime. It reads fragment arguments and saved
 * state into its fields, inflates and binds the profile layout's views, caches and dispatches
 * options-menu items, and moves selected methods onto the UI thread or a background executor.
 * onCreate runs init_ (arguments, singletons, restored state, then init()) before the superclass
 * onCreate. onViewCreated then fires the view notifier, whose onViewChanged looks up each view and
 * calls initViews. Calls such as fetchUser or blockUser run their superclass body on a background
 * thread, while result methods such as userFetched or friendRemoved run theirs on the main thread.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import androidx.annotation.StringRes;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sbrukhanda.fragmentviewpager.FragmentViewPager;
import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.event.AccountEvent;
import com.lantatia.tvshowtime.event.CartUpdatedEvent;
import com.lantatia.tvshowtime.event.CommentEvent;
import com.lantatia.tvshowtime.event.EpisodeEvent;
import com.lantatia.tvshowtime.event.FavoriteEvent;
import com.lantatia.tvshowtime.event.ForLaterShowEvent;
import com.lantatia.tvshowtime.event.FriendEvent;
import com.lantatia.tvshowtime.event.MembershipEvent;
import com.lantatia.tvshowtime.event.ProfileEvent;
import com.lantatia.tvshowtime.event.SetupEvent;
import com.lantatia.tvshowtime.event.ShowEvent;
import com.lantatia.tvshowtime.event.ShowListsEvent;
import com.lantatia.tvshowtime.event.UnlockStatsEvent;
import com.lantatia.tvshowtime.event.UserChangedEvent;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.model.RestCategory;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.rest.PostReportUser;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Creates this class through FragmentBuilder_.build() rather than the plain superclass; otherwise
 * none of the argument injection, view binding or thread routing below takes place.
 */
public final class ProfileFragment_
    extends com.lantatia.tvshowtime.fragment.ProfileFragment
    implements HasViews, OnViewChangedListener {

    /**
     * Bundle keys for the fragment arguments. FragmentBuilder_ writes the same names as string
     * literals, so renaming a key here requires changing the matching builder method too, or
     * injectFragmentArguments_ will silently stop finding the value.
     */
    public final static String USER_ID_ARG = "userId";
    public final static String USER_PARCEL_ARG = "userParcel";
    public final static String SHOWS_LIST_ARG = "showsList";
    public final static String CATEGORIES_LIST_ARG = "categoriesList";
    public final static String USER_NAME_ARG = "userName";
    public final static String SHOWS_ARG = "shows";
    public final static String STATS_ARG = "stats";
    public final static String PRODUCTS_ARG = "products";
    public final static String PRODUCTS_LIKED_ARG = "productsLiked";
    public final static String PRODUCTS_ORDERED_ARG = "productsOrdered";
    public final static String COMMENTS_ARG = "comments";
    public final static String COMMENTS_NEWEST_ARG = "commentsNewest";
    public final static String COMMENTS_MOST_LIKED_ARG = "commentsMostLiked";
    public final static String COMMENTS_BEST_ARG = "commentsBest";
    /**
     * Holds the listeners registered during init_. onViewCreated uses it to hand this fragment to
     * onViewChanged once its views exist.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view returned by onCreateView. It stays null before the view is created and after
     * onDestroyView, and internalFindViewById relies on that to return null instead of throwing.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps in this instance's notifier as the static current one.
        // registerOnViewChangedListener inside init_ then attaches to it, and the previous
        // notifier is put back afterwards so other components' registration is not disturbed.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so arguments, restored state and the app, bus and
        // tzIntent references are already set when the superclass onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast to T is unchecked. A wrong view type for an id only fails at the assignment in
        // onViewChanged, and a missing id yields null.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Takes the superclass view if it builds one. Only when it returns null is
        // R.layout.fragment_profile inflated.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_profile, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every bound view reference once the view hierarchy is gone so the fragment does
        // not keep the destroyed views alive. Code reached after this, such as a late UI-thread
        // task, sees these fields as null.
        contentView_ = null;
        layout = null;
        loading = null;
        container = null;
        appbar = null;
        headerPagerWrapper = null;
        headerBackground = null;
        headerPager = null;
        headerPagerIndicator = null;
        tabs = null;
        pager = null;
        lockedProfile = null;
    }

    /**
     * Order matters here. Arguments are injected first, then restoreSavedInstanceState_ overwrites
     * the same fields with saved values on re-creation, and only then does init() see the final
     * state.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        // getActivity() is used here, in onCreate, when the fragment is already attached to its
        // activity.
        bus = OttoBus_.getInstance_(getActivity());
        tzIntent = TZIntent_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        init();
        // Without this call the framework would not invoke onCreateOptionsMenu or
        // onOptionsItemSelected for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the superclass has handled the new view, so onViewChanged binds the views
        // and calls initViews with contentView_ already set.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Each lookup goes through internalFindViewById on contentView_. An id absent from the
     * inflated layout leaves its field null, and initViews runs only after all fields are
     * assigned.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        container = ((CoordinatorLayout) hasViews.internalFindViewById(R.id.container));
        appbar = ((AppBarLayout) hasViews.internalFindViewById(R.id.appbar));
        headerPagerWrapper = hasViews.internalFindViewById(R.id.headerPagerWrapper);
        headerBackground = ((ImageView) hasViews.internalFindViewById(R.id.headerBackground));
        headerPager = ((ViewPager) hasViews.internalFindViewById(R.id.headerPager));
        headerPagerIndicator = ((CirclePageIndicator) hasViews.internalFindViewById(R.id.headerPagerIndicator));
        tabs = ((TabLayout) hasViews.internalFindViewById(R.id.tabs));
        pager = ((FragmentViewPager) hasViews.internalFindViewById(R.id.pager));
        lockedProfile = ((ImageView) hasViews.internalFindViewById(R.id.lockedProfile));
        initViews();
    }

    /**
     * Only keys present in the arguments overwrite a field; an absent key leaves the field's
     * initial value untouched. For example, a builder call with only userId(42) sets userId to 42
     * and leaves every boolean flag as it was.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(USER_ID_ARG)) {
                // userId is an Integer stored as Serializable, so a builder call with userId(null)
                // still passes containsKey and sets userId to null.
                userId = ((Integer) args_.getSerializable(USER_ID_ARG));
            }
            if (args_.containsKey(USER_PARCEL_ARG)) {
                userParcel = args_.getParcelable(USER_PARCEL_ARG);
            }
            if (args_.containsKey(SHOWS_LIST_ARG)) {
                showsList = ((ArrayList<RestShow> ) args_.getSerializable(SHOWS_LIST_ARG));
            }
            if (args_.containsKey(CATEGORIES_LIST_ARG)) {
                categoriesList = ((ArrayList<RestCategory> ) args_.getSerializable(CATEGORIES_LIST_ARG));
            }
            if (args_.containsKey(USER_NAME_ARG)) {
                userName = args_.getString(USER_NAME_ARG);
            }
            if (args_.containsKey(SHOWS_ARG)) {
                shows = args_.getBoolean(SHOWS_ARG);
            }
            if (args_.containsKey(STATS_ARG)) {
                stats = args_.getBoolean(STATS_ARG);
            }
            if (args_.containsKey(PRODUCTS_ARG)) {
                products = args_.getBoolean(PRODUCTS_ARG);
            }
            if (args_.containsKey(PRODUCTS_LIKED_ARG)) {
                productsLiked = args_.getBoolean(PRODUCTS_LIKED_ARG);
            }
            if (args_.containsKey(PRODUCTS_ORDERED_ARG)) {
                productsOrdered = args_.getBoolean(PRODUCTS_ORDERED_ARG);
            }
            if (args_.containsKey(COMMENTS_ARG)) {
                comments = args_.getBoolean(COMMENTS_ARG);
            }
            if (args_.containsKey(COMMENTS_NEWEST_ARG)) {
                commentsNewest = args_.getBoolean(COMMENTS_NEWEST_ARG);
            }
            if (args_.containsKey(COMMENTS_MOST_LIKED_ARG)) {
                commentsMostLiked = args_.getBoolean(COMMENTS_MOST_LIKED_ARG);
            }
            if (args_.containsKey(COMMENTS_BEST_ARG)) {
                commentsBest = args_.getBoolean(COMMENTS_BEST_ARG);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.profile, menu);
        // Menu items are cached before super.onCreateOptionsMenu so that superclass code already
        // sees them set. findItem returns null for any id the R.menu.profile resource lacks.
        menuMessages = menu.findItem(R.id.menuMessages);
        menuShareProfile = menu.findItem(R.id.menuShareProfile);
        menuEditProfile = menu.findItem(R.id.menuEditProfile);
        menuManageLibrary = menu.findItem(R.id.menuManageLibrary);
        menuAddFriend = menu.findItem(R.id.menuAddFriend);
        menuConfirmPending = menu.findItem(R.id.menuConfirmPending);
        menuRejectPending = menu.findItem(R.id.menuRejectPending);
        menuRemoveFriend = menu.findItem(R.id.menuRemoveFriend);
        menuReport = menu.findItem(R.id.menuReport);
        menuBlockUser = menu.findItem(R.id.menuBlockUser);
        menuUnblockUser = menu.findItem(R.id.menuUnblockUser);
        menuFollowsYou = menu.findItem(R.id.menuFollowsYou);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean retValue_;
        // Maps each cached menu id to the superclass handler with the same name and returns true
        // to consume the selection. Any other id falls through to the superclass, which decides
        // whether it is handled.
        int id_ = menuItem.getItemId();
        if (id_ == R.id.menuMessages) {
            menuMessages();
            retValue_ = true;
        } else {
            if (id_ == R.id.menuShareProfile) {
                menuShareProfile();
                retValue_ = true;
            } else {
                if (id_ == R.id.menuEditProfile) {
                    menuEditProfile();
                    retValue_ = true;
                } else {
                    if (id_ == R.id.menuManageLibrary) {
                        menuManageLibrary();
                        retValue_ = true;
                    } else {
                        if (id_ == R.id.menuAddFriend) {
                            menuAddFriend();
                            retValue_ = true;
                        } else {
                            if (id_ == R.id.menuConfirmPending) {
                                menuConfirmPending();
                                retValue_ = true;
                            } else {
                                if (id_ == R.id.menuRejectPending) {
                                    menuRejectPending();
                                    retValue_ = true;
                                } else {
                                    if (id_ == R.id.menuRemoveFriend) {
                                        menuRemoveFriend();
                                        retValue_ = true;
                                    } else {
                                        if (id_ == R.id.menuReport) {
                                            menuReport();
                                            retValue_ = true;
                                        } else {
                                            if (id_ == R.id.menuBlockUser) {
                                                menuBlockUser();
                                                retValue_ = true;
                                            } else {
                                                if (id_ == R.id.menuUnblockUser) {
                                                    menuUnblockUser();
                                                    retValue_ = true;
                                                } else {
                                                    if (id_ == R.id.menuFollowsYou) {
                                                        menuFollowsYou();
                                                        retValue_ = true;
                                                    } else {
                                                        retValue_ = super.onOptionsItemSelected(menuItem);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return retValue_;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Saves only primitive, String and Integer state. showsList, categoriesList and userParcel
        // are not written here, and on re-creation they come back only through the fragment
        // arguments, which injectFragmentArguments_ reads again.
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("visibleFragment", visibleFragment);
        savedInstanceState.putBoolean("mRefresh", mRefresh);
        savedInstanceState.putBoolean("mLoading", mLoading);
        // userId is written as Serializable because it is a nullable Integer, and a null value
        // round-trips as null.
        savedInstanceState.putSerializable("userId", userId);
        savedInstanceState.putString("userName", userName);
        savedInstanceState.putBoolean("shows", shows);
        savedInstanceState.putBoolean("stats", stats);
        savedInstanceState.putBoolean("products", products);
        savedInstanceState.putBoolean("productsLiked", productsLiked);
        savedInstanceState.putBoolean("productsOrdered", productsOrdered);
        savedInstanceState.putBoolean("comments", comments);
        savedInstanceState.putBoolean("commentsNewest", commentsNewest);
        savedInstanceState.putBoolean("commentsMostLiked", commentsMostLiked);
        savedInstanceState.putBoolean("commentsBest", commentsBest);
        savedInstanceState.putBoolean("mLoading", mLoading);
        savedInstanceState.putBoolean("mLoaded", mLoaded);
        savedInstanceState.putInt("mLastPage", mLastPage);
        savedInstanceState.putBoolean("userFetched", userFetched);
    }

    /**
     * Reads back the keys written in onSaveInstanceState. getBoolean yields false and getInt
     * yields 0 for any key absent from the bundle, and on first creation the bundle is null, so
     * nothing is overwritten.
     */
    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            visibleFragment = savedInstanceState.getBoolean("visibleFragment");
            mRefresh = savedInstanceState.getBoolean("mRefresh");
            mLoading = savedInstanceState.getBoolean("mLoading");
            userId = ((Integer) savedInstanceState.getSerializable("userId"));
            userName = savedInstanceState.getString("userName");
            shows = savedInstanceState.getBoolean("shows");
            stats = savedInstanceState.getBoolean("stats");
            products = savedInstanceState.getBoolean("products");
            productsLiked = savedInstanceState.getBoolean("productsLiked");
            productsOrdered = savedInstanceState.getBoolean("productsOrdered");
            comments = savedInstanceState.getBoolean("comments");
            commentsNewest = savedInstanceState.getBoolean("commentsNewest");
            commentsMostLiked = savedInstanceState.getBoolean("commentsMostLiked");
            commentsBest = savedInstanceState.getBoolean("commentsBest");
            mLoading = savedInstanceState.getBoolean("mLoading");
            mLoaded = savedInstanceState.getBoolean("mLoaded");
            mLastPage = savedInstanceState.getInt("mLastPage");
            userFetched = savedInstanceState.getBoolean("userFetched");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass handles the result first. Only request code 3 is then passed to
        // onFriendsResult with the result code; the Intent data is not forwarded, and other codes
        // are ignored here.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case  3 :
                onFriendsResult(resultCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void loading() {
        // Posts a task to the UI thread that itself posts the superclass call again. The loading
        // state is therefore applied only after two trips through the main queue, even when called
        // from the main thread, and never synchronously.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        ProfileFragment_.super.loading();
                    }
                }
                , 0L);
            }
        }
        , 0L);
    }

    @Override
    public void loaded() {
        // Same double posting as loading(): the superclass loaded() runs two main-queue passes
        // later. A loading() and a loaded() issued in that order still reach the superclass in
        // that order.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        ProfileFragment_.super.loaded();
                    }
                }
                , 0L);
            }
        }
        , 0L);
    }

    @Override
    public void errorOccured(final Context context) {
        // Runs the superclass body immediately when already on the main thread and posts it
        // otherwise. Callers on the main thread therefore see its effect before this method
        // returns.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ProfileFragment_.super.errorOccured(context);
                }
            }
            , 0L);
        }
    }

    @Override
    void initMenus() {
        // Always posted, even from the main thread, so the menu update happens after the current
        // call returns. The menu fields cached in onCreateOptionsMenu must be set by then for the
        // superclass body to use them.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProfileFragment_.super.initMenus();
            }
        }
        , 0L);
    }

    @Override
    void userFetched(final RestUser user) {
        // Delivers a fetched user to the superclass on the UI thread. A fetch finishing on a
        // background thread can therefore update views, provided they are still bound when the
        // posted task runs.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProfileFragment_.super.userFetched(user);
            }
        }
        , 0L);
    }

    @Override
    void errorOccured(@StringRes final int messageRes) {
        // Posted unconditionally, unlike the Context overload above, which runs inline on the main
        // thread. The message resource is captured as a final int for the posted task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProfileFragment_.super.errorOccured(messageRes);
            }
        }
        , 0L);
    }

    @Override
    void displayProfile(final RestUser user, final int position) {
        // Both user and position are captured and applied on the UI thread. The call returns
        // before the profile is actually displayed.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProfileFragment_.super.displayProfile(user, position);
            }
        }
        , 0L);
    }

    @Override
    void pendingRequest(final RestUser user) {
        // Same main-thread check as errorOccured(Context): inline on the main thread, posted from
        // any other thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.pendingRequest(user);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ProfileFragment_.super.pendingRequest(user);
                }
            }
            , 0L);
        }
    }

    @Override
    void requestProcessed(final RestUser user, final boolean accepted) {
        // Runs inline on the main thread and is posted otherwise. The accepted flag travels with
        // the user so the superclass can tell a confirmed request from a rejected one.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.requestProcessed(user, accepted);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ProfileFragment_.super.requestProcessed(user, accepted);
                }
            }
            , 0L);
        }
    }

    @Override
    void friendRemoved(final RestUser user) {
        // Main-thread dispatch for the result of removeFriend. It runs inline when already on the
        // UI thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.friendRemoved(user);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ProfileFragment_.super.friendRemoved(user);
                }
            }
            , 0L);
        }
    }

    @Override
    void userReported(final RestUser user) {
        // UI-side completion for reportUser, routed to the main thread in the same way.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.userReported(user);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ProfileFragment_.super.userReported(user);
                }
            }
            , 0L);
        }
    }

    @Override
    void userBlocked(final RestUser user, final boolean block) {
        // UI-side completion shared by block and unblock. The block flag tells the superclass
        // which of the two actions finished.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.userBlocked(user, block);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ProfileFragment_.super.userBlocked(user, block);
                }
            }
            , 0L);
        }
    }

    @Override
    void followerForceRemoved(final RestUser user) {
        // UI-side completion for forceRemoveFollower, run inline or posted depending on the
        // calling thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.followerForceRemoved(user);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ProfileFragment_.super.followerForceRemoved(user);
                }
            }
            , 0L);
        }
    }

    @Override
    void refreshAll() {
        // Posted to the UI thread even from the main thread, so the refresh starts only after the
        // current call finishes.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProfileFragment_.super.refreshAll();
            }
        }
        , 0L);
    }

    @Override
    void fetchUser(final int userId, final boolean refreshBackground) {
        // The superclass body runs on a background executor thread, so it must not touch views
        // directly. Both fetchUser overloads use the serial key "fetchUser", and the executor runs
        // tasks with the same key one after another rather than concurrently.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "fetchUser") {


            @Override
            public void execute() {
                try {
                    ProfileFragment_.super.fetchUser(userId, refreshBackground);
                } catch (Throwable e) {
                    // Any failure in the background body is passed to the process-wide default
                    // uncaught exception handler, with the executor thread as the failing thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void fetchUser() {
        // No-argument fetch, queued under the same "fetchUser" serial key as the two-argument
        // overload.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "fetchUser") {


            @Override
            public void execute() {
                try {
                    ProfileFragment_.super.fetchUser();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void addAsfriend(final RestUser user) {
        // Runs the superclass add-friend body off the main thread. The body cannot return a result
        // to the caller; results reach the UI through the main-thread methods above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ProfileFragment_.super.addAsfriend(user);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void processRequest(final RestUser user, final boolean accept) {
        // Background execution of the accept or reject step. The accept flag is captured for the
        // task and passed through unchanged.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ProfileFragment_.super.processRequest(user, accept);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void removeFriend(final RestUser user) {
        // Background execution of friend removal. Any thrown error goes to the default uncaught
        // handler, as in the tasks above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ProfileFragment_.super.removeFriend(user);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void reportUser(final RestUser user, final PostReportUser.ReportType reportType) {
        // The report type is captured together with the user and passed unchanged to the
        // superclass body on a background thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ProfileFragment_.super.reportUser(user, reportType);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void blockUser(final RestUser user) {
        // Background execution of blocking. blockUser and unblockUser are separate tasks with
        // nothing here to order them against each other.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ProfileFragment_.super.blockUser(user);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void unblockUser(final RestUser user) {
        // Background execution of unblocking, dispatched like blockUser.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ProfileFragment_.super.unblockUser(user);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void forceRemoveFollower(final RestUser user) {
        // Background execution of the follower removal, handing errors to the default uncaught
        // exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ProfileFragment_.super.forceRemoveFollower(user);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Subscribe
    @Override
    public void onProfileEvent(final ProfileEvent event) {
        super.onProfileEvent(event);
    }

    @Subscribe
    @Override
    public void onFriendEvent(final FriendEvent event) {
        super.onFriendEvent(event);
    }

    @Subscribe
    @Override
    public void onShowEvent(final ShowEvent event) {
        super.onShowEvent(event);
    }

    @Subscribe
    @Override
    public void onEpisodeEvent(final EpisodeEvent event) {
        super.onEpisodeEvent(event);
    }

    @Subscribe
    @Override
    public void onCommentEvent(final CommentEvent event) {
        super.onCommentEvent(event);
    }

    @Subscribe
    @Override
    public void onCartUpdatedEvent(final CartUpdatedEvent event) {
        super.onCartUpdatedEvent(event);
    }

    @Subscribe
    @Override
    public void onMembershipEvent(final MembershipEvent event) {
        super.onMembershipEvent(event);
    }

    @Subscribe
    @Override
    public void onUnlockStatsEvent(final UnlockStatsEvent event) {
        super.onUnlockStatsEvent(event);
    }

    @Subscribe
    @Override
    public void onSetupEvent(final SetupEvent event) {
        super.onSetupEvent(event);
    }

    @Subscribe
    @Override
    public void onAccountEvent(final AccountEvent event) {
        super.onAccountEvent(event);
    }

    @Subscribe
    @Override
    public void onUserChangedEvent(final UserChangedEvent event) {
        super.onUserChangedEvent(event);
    }

    @Subscribe
    @Override
    public void onShowListsEvent(final ShowListsEvent event) {
        super.onShowListsEvent(event);
    }

    @Subscribe
    @Override
    public void onFavoriteEvent(final FavoriteEvent event) {
        super.onFavoriteEvent(event);
    }

    @Subscribe
    @Override
    public void onForLaterShowEvent(final ForLaterShowEvent event) {
        super.onForLaterShowEvent(event);
    }

    /**
     * Collects arguments into the inherited args Bundle through chained setters. build() attaches
     * that Bundle to a new instance, and onCreate then reads it back through
     * injectFragmentArguments_.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<ProfileFragment_.FragmentBuilder_, ProfileFragment> {


        @Override
        public ProfileFragment build() {
            // Instantiates this class, not ProfileFragment, so the lifecycle wiring above applies
            // even though the declared return type is the superclass.
            ProfileFragment_ fragment_ = new ProfileFragment_();
            // The Bundle is attached before the fragment is added anywhere; every value must be in
            // args before build() is called.
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * The key string must equal USER_ID_ARG for injectFragmentArguments_ to pick it up. The
         * same holds for every setter below and its matching constant.
         */
        public FragmentBuilder_ userId(Integer userId) {
            args.putSerializable("userId", userId);
            return this;
        }

        /**
         * The parcel is stored with putParcelable and read back with getParcelable. It is not
         * written by onSaveInstanceState, so it comes back only from the arguments.
         */
        public FragmentBuilder_ userParcel(Parcelable userParcel) {
            args.putParcelable("userParcel", userParcel);
            return this;
        }

        /**
         * Stored as Serializable, so the RestShow elements must be serializable for the Bundle to
         * be saved.
         */
        public FragmentBuilder_ showsList(ArrayList<RestShow> showsList) {
            args.putSerializable("showsList", showsList);
            return this;
        }

        public FragmentBuilder_ categoriesList(ArrayList<RestCategory> categoriesList) {
            args.putSerializable("categoriesList", categoriesList);
            return this;
        }

        public FragmentBuilder_ userName(String userName) {
            args.putString("userName", userName);
            return this;
        }

        /**
         * Each boolean setter records one content flag. A flag that is never set is absent from
         * args, so its field keeps its initial value.
         */
        public FragmentBuilder_ shows(boolean shows) {
            args.putBoolean("shows", shows);
            return this;
        }

        public FragmentBuilder_ stats(boolean stats) {
            args.putBoolean("stats", stats);
            return this;
        }

        public FragmentBuilder_ products(boolean products) {
            args.putBoolean("products", products);
            return this;
        }

        public FragmentBuilder_ productsLiked(boolean productsLiked) {
            args.putBoolean("productsLiked", productsLiked);
            return this;
        }

        public FragmentBuilder_ productsOrdered(boolean productsOrdered) {
            args.putBoolean("productsOrdered", productsOrdered);
            return this;
        }

        public FragmentBuilder_ comments(boolean comments) {
            args.putBoolean("comments", comments);
            return this;
        }

        public FragmentBuilder_ commentsNewest(boolean commentsNewest) {
            args.putBoolean("commentsNewest", commentsNewest);
            return this;
        }

        public FragmentBuilder_ commentsMostLiked(boolean commentsMostLiked) {
            args.putBoolean("commentsMostLiked", commentsMostLiked);
            return this;
        }

        public FragmentBuilder_ commentsBest(boolean commentsBest) {
            args.putBoolean("commentsBest", commentsBest);
            return this;
        }
    }

}
