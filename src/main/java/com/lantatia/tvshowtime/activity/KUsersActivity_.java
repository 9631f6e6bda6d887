/*
 * Extends KUsersActivity to inject its helpers, read its launch extras, save and restore its
 * state, and run selected methods on background or UI threads. onCreate makes this activity's own
 * notifier the current one while init_ runs, so the listener registration in init_ attaches to it.
 * init_ fills the helper fields, reads extras, overlays any saved state, calls init and registers
 * on the EventBus. Each setContentView variant then fires onViewChanged, which binds the loading
 * view and sets up the toolbars and views. IntentBuilder_ is the matching launcher and writes the
 * same extra keys that injectExtras_ reads.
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
import com.lantatia.tvshowtime.adapter.KUsersAdapter_;
import com.lantatia.tvshowtime.helper.ActivityHelper_;
import com.lantatia.tvshowtime.helper.DarkModeHelper_;
import com.lantatia.tvshowtime.helper.LangHelper_;
import com.lantatia.tvshowtime.model.RestEntity;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.model.RestNewUser;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import java.util.HashMap;
import java.util.List;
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
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class KUsersActivity_ extends KUsersActivity implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * These keys are shared by the intent builder, injectExtras_, onSaveInstanceState and
     * restoreSavedInstanceState_. Renaming a key on one side only silently drops that value.
     */
    public final static String ADDED_BY_EXTRA = "addedBy";
    public final static String COMMENT_EXTRA = "comment";
    public final static String ENTITY_EXTRA = "entity";
    public final static String FAVORITED_BY_EXTRA = "favoritedBy";
    public final static String LIKED_BY_EXTRA = "likedBy";
    public final static String SHOW_ID_EXTRA = "showId";
    public final static String SUBTITLE_RES_EXTRA = "subtitleRes";
    public final static String TITLE_EXTRA = "title";
    public final static String TITLE_RES_EXTRA = "titleRes";
    public final static String USERS_EXTRA = "users";
    public final static String WATCHED_BY_EXTRA = "watchedBy";
    public final static String WATCH_FRIENDS_EPISODE_ID_EXTRA = "watchFriendsEpisodeId";
    /**
     * Holds the listeners registered during init_ and notifies them each time a content view is
     * set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backs getBean and putBean. Each class maps to at most one bean, so a second putBean for the
     * same class replaces the first.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    /**
     * Order matters here. injectExtras_ runs before restoreSavedInstanceState_, so on recreation
     * saved values override launch extras, and both run before init(), so init sees the final
     * fields. bus is assigned before bus.register, and registration comes last, so events arrive
     * only after setup is done.
     */
    private void init_(Bundle savedInstanceState) {
        // The static call attaches this listener to whichever notifier is current, which onCreate
        // has just set to onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        darkModeHelper = DarkModeHelper_.getInstance_(this);
        trackingHelper = TrackingHelper_.getInstance_(this);
        langHelper = LangHelper_.getInstance_(this);
        activityHelper = ActivityHelper_.getInstance_(this);
        adapter = KUsersAdapter_.getInstance_(this, null);
        msUtils = KMicroServicesUtils_.getInstance_(this);
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        init();
        bus.register(this);
    }

    /**
     * Called from init_ and again from setIntent. Only keys present in the extras overwrite
     * fields: an absent key leaves its field as it was, and a null extras bundle changes nothing.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(TITLE_RES_EXTRA)) {
                // Integer values travel as Serializable, so the cast yields null when a null
                // Integer was sent.
                titleRes = ((Integer) extras_.getSerializable(TITLE_RES_EXTRA));
            }
            if (extras_.containsKey(TITLE_EXTRA)) {
                title = extras_.getString(TITLE_EXTRA);
            }
            if (extras_.containsKey(SUBTITLE_RES_EXTRA)) {
                subtitleRes = ((Integer) extras_.getSerializable(SUBTITLE_RES_EXTRA));
            }
            if (extras_.containsKey(COMMENT_EXTRA)) {
                // Parcelable extras hold Parceler wrappers, and Parcels.unwrap turns them back
                // into the model objects that the builder's wrap calls stored.
                comment = ((RestEntity) org.parceler.Parcels.unwrap(extras_.getParcelable(COMMENT_EXTRA)));
            }
            if (extras_.containsKey(ENTITY_EXTRA)) {
                entity = ((RestEntity) org.parceler.Parcels.unwrap(extras_.getParcelable(ENTITY_EXTRA)));
            }
            if (extras_.containsKey(USERS_EXTRA)) {
                users = ((List<RestNewUser> ) org.parceler.Parcels.unwrap(extras_.getParcelable(USERS_EXTRA)));
            }
            if (extras_.containsKey(WATCH_FRIENDS_EPISODE_ID_EXTRA)) {
                watchFriendsEpisodeId = ((Integer) extras_.getSerializable(WATCH_FRIENDS_EPISODE_ID_EXTRA));
            }
            if (extras_.containsKey(SHOW_ID_EXTRA)) {
                showId = ((Integer) extras_.getSerializable(SHOW_ID_EXTRA));
            }
            if (extras_.containsKey(ADDED_BY_EXTRA)) {
                addedBy = extras_.getBoolean(ADDED_BY_EXTRA);
            }
            if (extras_.containsKey(WATCHED_BY_EXTRA)) {
                watchedBy = extras_.getBoolean(WATCHED_BY_EXTRA);
            }
            if (extras_.containsKey(LIKED_BY_EXTRA)) {
                likedBy = extras_.getBoolean(LIKED_BY_EXTRA);
            }
            if (extras_.containsKey(FAVORITED_BY_EXTRA)) {
                favoritedBy = extras_.getBoolean(FAVORITED_BY_EXTRA);
            }
        }
    }

    public static KUsersActivity_.IntentBuilder_ intent(Context context) {
        return new KUsersActivity_.IntentBuilder_(context);
    }

    /**
     * Returns at once when there is no saved bundle, as on a first launch. Otherwise it overwrites
     * every listed field unconditionally: for a missing key, getString and getSerializable give
     * null and getBoolean gives false.
     */
    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState== null) {
            return;
        }
        // screenName, autoTrack and pageTitle use literal keys that must match those in
        // onSaveInstanceState.
        screenName = ((String) savedInstanceState.getString("screenName"));
        autoTrack = savedInstanceState.getBoolean("autoTrack");
        pageTitle = ((String) savedInstanceState.getString("pageTitle"));
        titleRes = ((Integer) savedInstanceState.getSerializable(TITLE_RES_EXTRA));
        title = ((String) savedInstanceState.getString(TITLE_EXTRA));
        subtitleRes = ((Integer) savedInstanceState.getSerializable(SUBTITLE_RES_EXTRA));
        comment = ((RestEntity) org.parceler.Parcels.unwrap(savedInstanceState.getParcelable(COMMENT_EXTRA)));
        entity = ((RestEntity) org.parceler.Parcels.unwrap(savedInstanceState.getParcelable(ENTITY_EXTRA)));
        users = ((List<RestNewUser> ) org.parceler.Parcels.unwrap(savedInstanceState.getParcelable(USERS_EXTRA)));
        watchFriendsEpisodeId = ((Integer) savedInstanceState.getSerializable(WATCH_FRIENDS_EPISODE_ID_EXTRA));
        showId = ((Integer) savedInstanceState.getSerializable(SHOW_ID_EXTRA));
        addedBy = savedInstanceState.getBoolean(ADDED_BY_EXTRA);
        watchedBy = savedInstanceState.getBoolean(WATCHED_BY_EXTRA);
        likedBy = savedInstanceState.getBoolean(LIKED_BY_EXTRA);
        favoritedBy = savedInstanceState.getBoolean(FAVORITED_BY_EXTRA);
    }

    @Override
    public <T> T getBean(Class<T> clazz) {
        // The cast is unchecked, and the result is null for a class that was never put.
        return ((T) beans_.get(clazz));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    /**
     * Runs the superclass method on a background executor, so the caller returns at once. The task
     * has no id, no delay and no serial group.
     */
    @Override
    public void loadShowTitle(final int showId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    KUsersActivity_.super.loadShowTitle(showId);
                } catch (Throwable e) {
                    // Any throwable goes to the default uncaught-exception handler, so a failure
                    // is reported like an uncaught crash instead of vanishing with the worker
                    // task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void loaded() {
        // Runs the superclass method on the main thread with no delay, so background code can call
        // it to change views.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KUsersActivity_.super.loaded();
            }
        }, 0);
    }

    @Override
    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KUsersActivity_.super.loading();
            }
        }, 0);
    }

    @Override
    public void networkError(@Nullable final Exception ex, @Nullable final Function0<Unit> onRefresh) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KUsersActivity_.super.networkError(ex, onRefresh);
            }
        }, 0);
    }

    /**
     * The previous notifier is put back after super.onCreate so later view setups elsewhere are
     * not routed to this activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This triggers onViewChanged through the overridden setContentView, so the loading view
        // and toolbars are set up only after init() and super.onCreate have run.
        setContentView(R.layout.activity_appbar);
    }

    @Override
    public void onDestroy() {
        // Unregistering here matches the register call at the end of init_. Without it the default
        // EventBus would keep referencing the destroyed activity.
        super.onDestroy();
        bus.unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home item is handled here: it calls homeSelected and is consumed with
        // true. Every other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                homeSelected();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Writes under the same keys that restoreSavedInstanceState_ reads. A field added to one
     * method needs the same key in the other.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("screenName", screenName);
        outState.putBoolean("autoTrack", autoTrack);
        outState.putString("pageTitle", pageTitle);
        outState.putSerializable(TITLE_RES_EXTRA, titleRes);
        outState.putString(TITLE_EXTRA, title);
        outState.putSerializable(SUBTITLE_RES_EXTRA, subtitleRes);
        // Model objects are wrapped with Parceler because a Bundle can hold only Parcelable or
        // other supported types.
        outState.putParcelable(COMMENT_EXTRA, org.parceler.Parcels.wrap(comment));
        outState.putParcelable(ENTITY_EXTRA, org.parceler.Parcels.wrap(entity));
        outState.putParcelable(USERS_EXTRA, org.parceler.Parcels.wrap(users));
        outState.putSerializable(WATCH_FRIENDS_EPISODE_ID_EXTRA, watchFriendsEpisodeId);
        outState.putSerializable(SHOW_ID_EXTRA, showId);
        outState.putBoolean(ADDED_BY_EXTRA, addedBy);
        outState.putBoolean(WATCHED_BY_EXTRA, watchedBy);
        outState.putBoolean(LIKED_BY_EXTRA, likedBy);
        outState.putBoolean(FAVORITED_BY_EXTRA, favoritedBy);
    }

    /**
     * Called through onViewChangedNotifier_ after any setContentView variant. loadingView is bound
     * before the three init calls, and calling setContentView again re-runs all of them.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        loadingView = ((View) hasViews.internalFindViewById(R.id.loading));
        initAppBarToolbar();
        initToolbar();
        initViews();
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void sendUserSessionToBackend(final int userId, @Nullable final String platform, @Nullable final String source, @Nullable final String deepLink, @Nullable final String medium, @Nullable final String campaign, @Nullable final String content) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    KUsersActivity_.super.sendUserSessionToBackend(userId, platform, source, deepLink, medium, campaign, content);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setContentView(int layoutResID) {
        // The superclass sets the view first, so the listeners find the new views when they look
        // them up.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Replacing the intent re-reads its extras. Keys present in the new intent replace fields;
        // missing ones keep their earlier values.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void updateShowTitle(@NotNull final RestNewTvShow show) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KUsersActivity_.super.updateShowTitle(show);
            }
        }, 0);
    }

    /**
     * Building from a Fragment makes startForResult deliver the result to that fragment rather
     * than to its activity.
     */
    public static KUsersActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new KUsersActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Fluent launcher: each setter stores one extra under the shared key and returns the builder
     * for chaining. The model setters wrap their values with Parceler first.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<KUsersActivity_.IntentBuilder_> {

        /**
         * Set only by the Fragment constructor. When it is non-null, startForResult launches
         * through the fragment.
         */
        private Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, KUsersActivity_.class);
        }

        public KUsersActivity_.IntentBuilder_ addedBy(boolean addedBy) {
            return super.extra(ADDED_BY_EXTRA, addedBy);
        }

        public KUsersActivity_.IntentBuilder_ comment(RestEntity comment) {
            return super.extra(COMMENT_EXTRA, org.parceler.Parcels.wrap(comment));
        }

        public KUsersActivity_.IntentBuilder_ entity(RestEntity entity) {
            return super.extra(ENTITY_EXTRA, org.parceler.Parcels.wrap(entity));
        }

        public KUsersActivity_.IntentBuilder_ favoritedBy(boolean favoritedBy) {
            return super.extra(FAVORITED_BY_EXTRA, favoritedBy);
        }

        public KUsersActivity_.IntentBuilder_ likedBy(boolean likedBy) {
            return super.extra(LIKED_BY_EXTRA, likedBy);
        }

        public KUsersActivity_.IntentBuilder_ showId(Integer showId) {
            return super.extra(SHOW_ID_EXTRA, showId);
        }

        /**
         * Picks how to launch. With a fragment, it starts for result through it. With an Activity
         * context, it starts for result with lastOptions. Any other context cannot receive a
         * result, so it falls back to a plain startActivity and drops requestCode; for example, an
         * application context with requestCode 5 just starts the activity.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        public KUsersActivity_.IntentBuilder_ subtitleRes(Integer subtitleRes) {
            return super.extra(SUBTITLE_RES_EXTRA, subtitleRes);
        }

        public KUsersActivity_.IntentBuilder_ title(String title) {
            return super.extra(TITLE_EXTRA, title);
        }

        public KUsersActivity_.IntentBuilder_ titleRes(Integer titleRes) {
            return super.extra(TITLE_RES_EXTRA, titleRes);
        }

        public KUsersActivity_.IntentBuilder_ users(List<RestNewUser> users) {
            return super.extra(USERS_EXTRA, org.parceler.Parcels.wrap(users));
        }

        public KUsersActivity_.IntentBuilder_ watchFriendsEpisodeId(Integer watchFriendsEpisodeId) {
            return super.extra(WATCH_FRIENDS_EPISODE_ID_EXTRA, watchFriendsEpisodeId);
        }

        public KUsersActivity_.IntentBuilder_ watchedBy(boolean watchedBy) {
            return super.extra(WATCHED_BY_EXTRA, watchedBy);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context, so the fragment must be attached when
            // the builder is created; otherwise getActivity returns null.
            super(fragment.getActivity(), KUsersActivity_.class);
            fragmentSupport = fragment;
        }
    }
}
