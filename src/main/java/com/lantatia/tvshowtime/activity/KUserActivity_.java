/*
 * Prepares a KUserActivity before its own onCreate runs. It pulls in helper singletons, copies
 * launch Intent extras into the inherited fields, and then lets saved instance state overwrite a
 * subset of those fields. After creation it inflates the layout, and an OnViewChangedNotifier
 * callback binds the loading view and runs the toolbar and view setup. Several overrides
 * re-dispatch the parent's implementation: UI-state callbacks go to the main thread and the
 * session upload goes to a background executor. The nested IntentBuilder_ writes the same extra
 * keys that injectExtras_ reads, so the launcher and the activity must stay in step. The activity
 * registers with the default EventBus during creation and unregisters in onDestroy.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.ActivityHelper_;
import com.lantatia.tvshowtime.helper.DarkModeHelper_;
import com.lantatia.tvshowtime.helper.KEntityPopupMenuHelper_;
import com.lantatia.tvshowtime.helper.LangHelper_;
import com.lantatia.tvshowtime.model.RestList;
import com.lantatia.tvshowtime.model.RestNewList;
import com.lantatia.tvshowtime.model.RestNewUser;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;
import org.parceler.Parcels;

public final class KUserActivity_
    extends KUserActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Key names for the launch extras. The reading, saving and builder code below uses the string
     * literals directly rather than these constants, so renaming a key means changing each literal
     * too or the round trip silently breaks.
     */
    public final static String BADGE_ID_EXTRA = "badgeId";
    public final static String SYNC_EXTRA = "sync";
    public final static String EDIT_EXTRA = "edit";
    public final static String BADGE_NAME_EXTRA = "badgeName";
    public final static String FOLLOWERS_EXTRA = "followers";
    public final static String COMMENTS_EXTRA = "comments";
    public final static String COMMENTS_BEST_EXTRA = "commentsBest";
    public final static String NOTIFICATIONS_EXTRA = "notifications";
    public final static String SELECT_FAVORITE_MOVIES_EXTRA = "selectFavoriteMovies";
    public final static String BADGES_EXTRA = "badges";
    public final static String NEW_USER_EXTRA = "newUser";
    public final static String MANAGE_CUSTOM_LISTS_EXTRA = "manageCustomLists";
    public final static String CUSTOM_LIST_EXTRA = "customList";
    public final static String EDIT_CUSTOM_LIST_EXTRA = "editCustomList";
    public final static String FAVORITE_SHOWS_EXTRA = "favoriteShows";
    public final static String USER_ID_EXTRA = "userId";
    public final static String ALL_MOVIES_EXTRA = "allMovies";
    public final static String SELECT_FAVORITE_SHOWS_EXTRA = "selectFavoriteShows";
    public final static String FAVORITE_MOVIES_EXTRA = "favoriteMovies";
    public final static String STATS_EXTRA = "stats";
    public final static String FOLLOWING_EXTRA = "following";
    public final static String BADGE_URL_EXTRA = "badgeUrl";
    public final static String ALL_SHOWS_EXTRA = "allShows";
    public final static String COMMENTS_NEWEST_EXTRA = "commentsNewest";
    public final static String COMMENTS_MOST_LIKED_EXTRA = "commentsMostLiked";
    public final static String FROM_NOTIFICATION_EXTRA = "fromNotification";
    /**
     * Collects the listeners registered in init_ and is fired by every setContentView overload,
     * which is what drives onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Class-keyed registry behind getBean and putBean; putBean on an existing class replaces the
     * earlier bean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    /**
     * Order matters here. Registration goes to whichever notifier onCreate has installed, which is
     * this activity's own one. Extras are applied before saved state, so on recreation saved
     * values win for keys present in both. init() sees every field populated, and EventBus
     * registration comes last, so no subscriber method can be invoked before init() has finished.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        darkModeHelper = DarkModeHelper_.getInstance_(this);
        trackingHelper = TrackingHelper_.getInstance_(this);
        langHelper = LangHelper_.getInstance_(this);
        activityHelper = ActivityHelper_.getInstance_(this);
        entityPopup = KEntityPopupMenuHelper_.getInstance_(this, null);
        injectExtras_();
        // newUser, customList, editCustomList and sync are not in the saved Bundle, so after
        // recreation they come only from the Intent extras.
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        init();
        bus.register(this);
    }

    private void injectExtras_() {
        // getExtras() is null when the Intent carries no extras; every field then keeps its
        // current value.
        final Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // Each key is guarded by containsKey, so an absent extra leaves the field untouched
            // instead of resetting it to 0, false or null. For example, an Intent holding only
            // userId=42 sets userId to 42 and changes nothing else.
            if (extras_.containsKey("userId")) {
                userId = extras_.getInt("userId");
            }
            if (extras_.containsKey("newUser")) {
                // Reverses the Parcels.wrap done by IntentBuilder_.newUser; the same pairing
                // applies to customList and editCustomList below.
                newUser = Parcels.unwrap(extras_.getParcelable("newUser"));
            }
            if (extras_.containsKey("manageCustomLists")) {
                manageCustomLists = extras_.getBoolean("manageCustomLists");
            }
            if (extras_.containsKey("customList")) {
                customList = Parcels.unwrap(extras_.getParcelable("customList"));
            }
            if (extras_.containsKey("editCustomList")) {
                editCustomList = Parcels.unwrap(extras_.getParcelable("editCustomList"));
            }
            if (extras_.containsKey("allShows")) {
                allShows = extras_.getBoolean("allShows");
            }
            if (extras_.containsKey("allMovies")) {
                allMovies = extras_.getBoolean("allMovies");
            }
            if (extras_.containsKey("selectFavoriteShows")) {
                selectFavoriteShows = extras_.getBoolean("selectFavoriteShows");
            }
            if (extras_.containsKey("favoriteShows")) {
                favoriteShows = extras_.getBoolean("favoriteShows");
            }
            if (extras_.containsKey("selectFavoriteMovies")) {
                selectFavoriteMovies = extras_.getBoolean("selectFavoriteMovies");
            }
            if (extras_.containsKey("favoriteMovies")) {
                favoriteMovies = extras_.getBoolean("favoriteMovies");
            }
            if (extras_.containsKey("stats")) {
                stats = extras_.getBoolean("stats");
            }
            if (extras_.containsKey("comments")) {
                comments = extras_.getBoolean("comments");
            }
            if (extras_.containsKey("commentsNewest")) {
                commentsNewest = extras_.getBoolean("commentsNewest");
            }
            if (extras_.containsKey("commentsMostLiked")) {
                commentsMostLiked = extras_.getBoolean("commentsMostLiked");
            }
            if (extras_.containsKey("commentsBest")) {
                commentsBest = extras_.getBoolean("commentsBest");
            }
            if (extras_.containsKey("edit")) {
                edit = extras_.getBoolean("edit");
            }
            if (extras_.containsKey("followers")) {
                followers = extras_.getBoolean("followers");
            }
            if (extras_.containsKey("following")) {
                following = extras_.getBoolean("following");
            }
            if (extras_.containsKey("notifications")) {
                notifications = extras_.getBoolean("notifications");
            }
            if (extras_.containsKey("badges")) {
                badges = extras_.getBoolean("badges");
            }
            if (extras_.containsKey("badgeId")) {
                badgeId = extras_.getString("badgeId");
            }
            if (extras_.containsKey("badgeUrl")) {
                badgeUrl = extras_.getString("badgeUrl");
            }
            if (extras_.containsKey("badgeName")) {
                badgeName = extras_.getString("badgeName");
            }
            if (extras_.containsKey("fromNotification")) {
                fromNotification = extras_.getBoolean("fromNotification");
            }
            if (extras_.containsKey("sync")) {
                // sync is read as an int, like userId; it is not persisted in onSaveInstanceState.
                sync = extras_.getInt("sync");
            }
        }
    }

    /**
     * Entry point for launching from any Context; chain the extra setters, then start the
     * activity.
     */
    public static KUserActivity_.IntentBuilder_ intent(Context context) {
        return new KUserActivity_.IntentBuilder_(context);
    }

    /**
     * Null on first creation, so nothing is restored and the extras stay in effect.
     */
    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // screenName and autoTrack are never launch extras; they survive recreation only through
        // this Bundle.
        screenName = savedInstanceState.getString("screenName");
        autoTrack = savedInstanceState.getBoolean("autoTrack");
        userId = savedInstanceState.getInt("userId");
        allShows = savedInstanceState.getBoolean("allShows");
        allMovies = savedInstanceState.getBoolean("allMovies");
        selectFavoriteShows = savedInstanceState.getBoolean("selectFavoriteShows");
        favoriteShows = savedInstanceState.getBoolean("favoriteShows");
        selectFavoriteMovies = savedInstanceState.getBoolean("selectFavoriteMovies");
        favoriteMovies = savedInstanceState.getBoolean("favoriteMovies");
        stats = savedInstanceState.getBoolean("stats");
        comments = savedInstanceState.getBoolean("comments");
        commentsNewest = savedInstanceState.getBoolean("commentsNewest");
        commentsMostLiked = savedInstanceState.getBoolean("commentsMostLiked");
        commentsBest = savedInstanceState.getBoolean("commentsBest");
        edit = savedInstanceState.getBoolean("edit");
        followers = savedInstanceState.getBoolean("followers");
        following = savedInstanceState.getBoolean("following");
        notifications = savedInstanceState.getBoolean("notifications");
        badges = savedInstanceState.getBoolean("badges");
        badgeId = savedInstanceState.getString("badgeId");
        badgeUrl = savedInstanceState.getString("badgeUrl");
        badgeName = savedInstanceState.getString("badgeName");
        fromNotification = savedInstanceState.getBoolean("fromNotification");
        manageCustomLists = savedInstanceState.getBoolean("manageCustomLists");
    }

    @SuppressWarnings(value = {
        "unchecked"
    })
    public<T >T getBean(Class<T> clazz) {
        // Returns null for a class that was never put; the unchecked cast is sound only because
        // putBean ties the key class to the bean's type.
        return ((T) beans_.get(clazz));
    }

    @SuppressWarnings(value = {
        "unchecked"
    })
    public<T extends View> T internalFindViewById(int id) {
        // Returns null when the id is not in the current layout; asking for the wrong view type
        // fails with ClassCastException at the caller's assignment, not here.
        return ((T)this.findViewById(id));
    }

    @Override
    public void loaded() {
        // Posts to the main thread, so background callers can report loading state. The qualified
        // KUserActivity_.super call reaches the parent's method; a plain call would re-enter this
        // override and post again endlessly.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KUserActivity_.super.loaded();
            }
        }
        , 0);
    }

    @Override
    public void loading() {
        // Same main-thread hop as loaded(), for the parent's loading state.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KUserActivity_.super.loading();
            }
        }
        , 0);
    }

    @Override
    public void networkError(@Nullable final Exception e, @Nullable final Function0<Unit> onRefresh) {
        // Both nullable arguments are captured as finals and passed to the parent unchanged once
        // the task runs on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KUserActivity_.super.networkError(e, onRefresh);
            }
        }
        , 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this activity's notifier for the duration of init_ and the parent's onCreate,
        // so listener registration lands here. The previous notifier is put back afterwards so
        // other components are unaffected.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Runs after init_, so the parent's onCreate already sees injected extras, restored state
        // and helpers.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // Goes through the override below, which fires onViewChanged once the layout exists.
        setContentView(R.layout.activity_k_user);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with bus.register in init_; without it the bus would keep delivering events to a
        // destroyed activity.
        bus.unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home/up button is routed to homeSelected and consumed by returning true;
        // other items fall through to the parent.
        if (item.getItemId() == android.R.id.home) {
            this.homeSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the same keys restoreSavedInstanceState_ reads; adding a persisted field means
        // updating both methods.
        outState.putString("screenName", screenName);
        outState.putBoolean("autoTrack", autoTrack);
        outState.putInt("userId", userId);
        outState.putBoolean("allShows", allShows);
        outState.putBoolean("allMovies", allMovies);
        outState.putBoolean("selectFavoriteShows", selectFavoriteShows);
        outState.putBoolean("favoriteShows", favoriteShows);
        outState.putBoolean("selectFavoriteMovies", selectFavoriteMovies);
        outState.putBoolean("favoriteMovies", favoriteMovies);
        outState.putBoolean("stats", stats);
        outState.putBoolean("comments", comments);
        outState.putBoolean("commentsNewest", commentsNewest);
        outState.putBoolean("commentsMostLiked", commentsMostLiked);
        outState.putBoolean("commentsBest", commentsBest);
        outState.putBoolean("edit", edit);
        outState.putBoolean("followers", followers);
        outState.putBoolean("following", following);
        outState.putBoolean("notifications", notifications);
        outState.putBoolean("badges", badges);
        outState.putString("badgeId", badgeId);
        outState.putString("badgeUrl", badgeUrl);
        outState.putString("badgeName", badgeName);
        outState.putBoolean("fromNotification", fromNotification);
        outState.putBoolean("manageCustomLists", manageCustomLists);
    }

    /**
     * Runs after each setContentView. loadingView is bound before the three init calls, so they
     * can rely on it; the call order of those three is kept as shown.
     */
    public void onViewChanged(HasViews hasViews) {
        // Null if the current layout has no R.id.loading view.
        loadingView = hasViews.internalFindViewById(R.id.loading);
        initFullToolbar();
        initToolbar();
        initViews();
    }

    public<T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void sendUserSessionToBackend(final int userId, @Nullable final String platform, @Nullable final String source, @Nullable final String deepLink, @Nullable final String medium, @Nullable final String campaign, @Nullable final String content) {
        // Returns immediately; the parent's implementation runs on a BackgroundExecutor thread
        // with all arguments captured as finals.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    KUserActivity_.super.sendUserSessionToBackend(userId, platform, source, deepLink, medium, campaign, content);
                } catch (Throwable e) {
                    // Any Throwable goes to the default uncaught-exception handler, so a failed
                    // upload is handled as an app-level error rather than lost in the worker
                    // thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies the listeners, so views are rebound whenever the
        // content is replaced.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads extras from the new Intent; only the keys it contains overwrite fields, and
        // values from the previous Intent otherwise remain.
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Fragment variant; a result started from here is delivered to the fragment rather than to its
     * activity.
     */
    public static KUserActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new KUserActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Fluent builder for launch Intents. Each setter adds one extra under the key injectExtras_
     * reads and returns the builder for chaining.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<KUserActivity_.IntentBuilder_>
    {

        /**
         * Null when built from a Context; startForResult uses it to choose the launch route.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, KUserActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Takes the fragment's activity as context; for a detached fragment getActivity() is
            // null, and the context with it.
            super(fragment.getActivity(), KUserActivity_.class);
            fragmentSupport_ = fragment;
        }

        public KUserActivity_.IntentBuilder_ badgeId(String badgeId) {
            // Extras not set on the builder are absent from the Intent, so the activity keeps its
            // field defaults for them.
            return super.extra("badgeId", badgeId);
        }

        public KUserActivity_.IntentBuilder_ sync(int sync) {
            return super.extra("sync", sync);
        }

        public KUserActivity_.IntentBuilder_ edit(boolean edit) {
            return super.extra("edit", edit);
        }

        public KUserActivity_.IntentBuilder_ badgeName(String badgeName) {
            return super.extra("badgeName", badgeName);
        }

        public KUserActivity_.IntentBuilder_ followers(boolean followers) {
            return super.extra("followers", followers);
        }

        public KUserActivity_.IntentBuilder_ comments(boolean comments) {
            return super.extra("comments", comments);
        }

        public KUserActivity_.IntentBuilder_ commentsBest(boolean commentsBest) {
            return super.extra("commentsBest", commentsBest);
        }

        public KUserActivity_.IntentBuilder_ notifications(boolean notifications) {
            return super.extra("notifications", notifications);
        }

        public KUserActivity_.IntentBuilder_ selectFavoriteMovies(boolean selectFavoriteMovies) {
            return super.extra("selectFavoriteMovies", selectFavoriteMovies);
        }

        public KUserActivity_.IntentBuilder_ badges(boolean badges) {
            return super.extra("badges", badges);
        }

        public KUserActivity_.IntentBuilder_ newUser(RestNewUser newUser) {
            // Model objects are wrapped with Parcels so they fit in the Intent; injectExtras_
            // unwraps them under the same key.
            return super.extra("newUser", Parcels.wrap(newUser));
        }

        public KUserActivity_.IntentBuilder_ manageCustomLists(boolean manageCustomLists) {
            return super.extra("manageCustomLists", manageCustomLists);
        }

        public KUserActivity_.IntentBuilder_ customList(RestNewList customList) {
            return super.extra("customList", Parcels.wrap(customList));
        }

        public KUserActivity_.IntentBuilder_ editCustomList(RestList editCustomList) {
            return super.extra("editCustomList", Parcels.wrap(editCustomList));
        }

        public KUserActivity_.IntentBuilder_ favoriteShows(boolean favoriteShows) {
            return super.extra("favoriteShows", favoriteShows);
        }

        public KUserActivity_.IntentBuilder_ userId(int userId) {
            return super.extra("userId", userId);
        }

        public KUserActivity_.IntentBuilder_ allMovies(boolean allMovies) {
            return super.extra("allMovies", allMovies);
        }

        public KUserActivity_.IntentBuilder_ selectFavoriteShows(boolean selectFavoriteShows) {
            return super.extra("selectFavoriteShows", selectFavoriteShows);
        }

        public KUserActivity_.IntentBuilder_ favoriteMovies(boolean favoriteMovies) {
            return super.extra("favoriteMovies", favoriteMovies);
        }

        public KUserActivity_.IntentBuilder_ stats(boolean stats) {
            return super.extra("stats", stats);
        }

        public KUserActivity_.IntentBuilder_ following(boolean following) {
            return super.extra("following", following);
        }

        public KUserActivity_.IntentBuilder_ badgeUrl(String badgeUrl) {
            return super.extra("badgeUrl", badgeUrl);
        }

        public KUserActivity_.IntentBuilder_ allShows(boolean allShows) {
            return super.extra("allShows", allShows);
        }

        public KUserActivity_.IntentBuilder_ commentsNewest(boolean commentsNewest) {
            return super.extra("commentsNewest", commentsNewest);
        }

        public KUserActivity_.IntentBuilder_ commentsMostLiked(boolean commentsMostLiked) {
            return super.extra("commentsMostLiked", commentsMostLiked);
        }

        public KUserActivity_.IntentBuilder_ fromNotification(boolean fromNotification) {
            return super.extra("fromNotification", fromNotification);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Three routes. A fragment builder starts through the fragment so it receives the
            // result. An Activity context uses ActivityCompat with the request code and
            // lastOptions. Any other context just starts the activity, so requestCode and
            // lastOptions are dropped and no result comes back.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // Reached, for example, when the builder was created with an application
                    // Context; startForResult(7) here behaves like a plain start.
                    context.startActivity(intent);
                }
            }
            // Wraps the builder's context, so follow-up calls made on the returned starter act on
            // that context.
            return new PostActivityStarter(context);
        }

    }

}
