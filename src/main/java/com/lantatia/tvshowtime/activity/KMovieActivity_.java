/*
 * Prepares a KMovieActivity screen by filling in its dependencies, intent extras, saved state,
 * menu, click handlers and thread dispatch before the base class runs. In onCreate, init_ loads
 * four animations, fetches the helper instances, reads the intent extras, restores saved state,
 * calls init and then registers with the default EventBus. Only after super.onCreate does
 * setContentView trigger onViewChanged, which binds the views and listeners and then calls
 * initFullToolbar and initViews. Several base methods are re-posted to the UI thread, some with a
 * delay, and sendUserSessionToBackend runs on a background executor. IntentBuilder_ builds and
 * starts this screen using the same extra keys.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KMovieAdapter_;
import com.lantatia.tvshowtime.constant.KSort;
import com.lantatia.tvshowtime.helper.ActivityHelper_;
import com.lantatia.tvshowtime.helper.DarkModeHelper_;
import com.lantatia.tvshowtime.helper.FollowUtil_;
import com.lantatia.tvshowtime.helper.KEntityPopupMenuHelper_;
import com.lantatia.tvshowtime.helper.LangHelper_;
import com.lantatia.tvshowtime.helper.OnboardingHelper_;
import com.lantatia.tvshowtime.model.RestMovie;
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
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.parceler.Parcels;

public final class KMovieActivity_ extends KMovieActivity
    implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Each key names both an intent extra and a saved-state entry, so changing a value affects the
     * builder, injectExtras_, onSaveInstanceState and restoreSavedInstanceState_ together.
     */
    public final static String COMMENTS_EXTRA = "comments";
    public final static String COMMENT_ID_EXTRA = "commentId";
    public final static String FANART_TRANSITION_EXTRA = "fanartTransition";
    public final static String NAME_TRANSITION_EXTRA = "nameTransition";
    public final static String STATUS_TRANSITION_EXTRA = "statusTransition";
    public final static String DETAILS_TRANSITION_EXTRA = "detailsTransition";
    public final static String SCORE_TRANSITION_EXTRA = "scoreTransition";
    public final static String NO_TRANSITION_ON_BACK_EXTRA = "noTransitionOnBack";
    public final static String IS_FROM_DISCOVER_EXTRA = "isFromDiscover";
    public final static String MOVIE_ID_EXTRA = "movieId";
    public final static String MOVIE_EXTRA = "movie";
    public final static String USER_ID_EXTRA = "userId";
    public final static String SORT_EXTRA = "sort";
    public final static String PERCENT_EXTRA = "percent";
    /**
     * Collects the listeners registered while it is the installed notifier; all three
     * setContentView overloads fire it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backs getBean and putBean, keyed by class, so each class holds at most one bean and a second
     * put replaces the first.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is installed so that the registration inside init_ attaches to
        // onViewChangedNotifier_; without the swap the listener would go to whichever notifier was
        // current, and onViewChanged would never fire for this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the base onCreate already sees the injected helpers, the
        // extras and the restored fields.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back keeps later registrations elsewhere from landing on
        // this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored; the overridden setContentView notifies
        // onViewChangedNotifier_ directly, which then runs onViewChanged.
        setContentView(R.layout.activity_k_movie);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier that is installed at this moment, which is
        // onViewChangedNotifier_ because onCreate swapped it in just before.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        slideIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
        slideOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
        zoomFadeIn = AnimationUtils.loadAnimation(this, R.anim.zoom_fade_in);
        zoomFadeOut = AnimationUtils.loadAnimation(this, R.anim.zoom_fade_out);
        app = TVShowTimeApplication_.getInstance();
        darkModeHelper = DarkModeHelper_.getInstance_(this);
        trackingHelper = TrackingHelper_.getInstance_(this);
        langHelper = LangHelper_.getInstance_(this);
        activityHelper = ActivityHelper_.getInstance_(this);
        followUtil = FollowUtil_.getInstance_(this);
        entityPopup = KEntityPopupMenuHelper_.getInstance_(this, null);
        onboardingHelper = OnboardingHelper_.getInstance_(this);
        adapter = KMovieAdapter_.getInstance_(this, null);
        // Extras are read first and saved state second, so on recreation the saved values replace
        // the intent values for every key that onSaveInstanceState writes.
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
        // bus is assigned before init runs so init can use it, and registration happens only after
        // init returns; onDestroy undoes the registration.
        bus = EventBus.getDefault();
        init();
        bus.register(this);
    }

    /**
     * Only keys that are present overwrite a field, so a missing key leaves the field's current
     * value as it was. With no extras bundle at all, nothing changes; setIntent also calls this.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(COMMENTS_EXTRA)) {
                comments = extras_.getBoolean(COMMENTS_EXTRA);
            }
            if (extras_.containsKey(COMMENT_ID_EXTRA)) {
                commentId = extras_.getString(COMMENT_ID_EXTRA);
            }
            if (extras_.containsKey(FANART_TRANSITION_EXTRA)) {
                fanartTransition = extras_.getString(FANART_TRANSITION_EXTRA);
            }
            if (extras_.containsKey(NAME_TRANSITION_EXTRA)) {
                nameTransition = extras_.getString(NAME_TRANSITION_EXTRA);
            }
            if (extras_.containsKey(STATUS_TRANSITION_EXTRA)) {
                statusTransition = extras_.getString(STATUS_TRANSITION_EXTRA);
            }
            if (extras_.containsKey(DETAILS_TRANSITION_EXTRA)) {
                detailsTransition = extras_.getString(DETAILS_TRANSITION_EXTRA);
            }
            if (extras_.containsKey(SCORE_TRANSITION_EXTRA)) {
                scoreTransition = extras_.getString(SCORE_TRANSITION_EXTRA);
            }
            if (extras_.containsKey(NO_TRANSITION_ON_BACK_EXTRA)) {
                noTransitionOnBack = extras_.getBoolean(NO_TRANSITION_ON_BACK_EXTRA);
            }
            if (extras_.containsKey(IS_FROM_DISCOVER_EXTRA)) {
                isFromDiscover = extras_.getBoolean(IS_FROM_DISCOVER_EXTRA);
            }
            if (extras_.containsKey(MOVIE_ID_EXTRA)) {
                movieId = extras_.getString(MOVIE_ID_EXTRA);
            }
            if (extras_.containsKey(MOVIE_EXTRA)) {
                // Unwraps the value that IntentBuilder_.movie wrapped with Parcels.wrap.
                movie = Parcels.unwrap(extras_.getParcelable(MOVIE_EXTRA));
            }
            if (extras_.containsKey(USER_ID_EXTRA)) {
                // A value stored under this key as anything other than an Integer fails this cast
                // with a ClassCastException.
                userId = ((Integer) extras_.getSerializable(USER_ID_EXTRA));
            }
            if (extras_.containsKey(SORT_EXTRA)) {
                sort = ((KSort.TYPE) extras_.getSerializable(SORT_EXTRA));
            }
            if (extras_.containsKey(PERCENT_EXTRA)) {
                percent = extras_.getFloat(PERCENT_EXTRA);
            }
        }
    }

    /**
     * A null bundle means there is no earlier instance, so the intent values stay. Unlike
     * injectExtras_, every key is read without a presence check, so a missing entry gives false or
     * null.
     */
    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // screenName and autoTrack use literal keys rather than the extra constants, and
        // onSaveInstanceState writes them under the same literals.
        screenName = ((String) savedInstanceState.getString("screenName"));
        autoTrack = savedInstanceState.getBoolean("autoTrack");
        comments = savedInstanceState.getBoolean(COMMENTS_EXTRA);
        commentId = savedInstanceState.getString(COMMENT_ID_EXTRA);
        fanartTransition = savedInstanceState.getString(FANART_TRANSITION_EXTRA);
        nameTransition = savedInstanceState.getString(NAME_TRANSITION_EXTRA);
        statusTransition = savedInstanceState.getString(STATUS_TRANSITION_EXTRA);
        detailsTransition = savedInstanceState.getString(DETAILS_TRANSITION_EXTRA);
        scoreTransition = savedInstanceState.getString(SCORE_TRANSITION_EXTRA);
        noTransitionOnBack = savedInstanceState.getBoolean(NO_TRANSITION_ON_BACK_EXTRA);
        isFromDiscover = savedInstanceState.getBoolean(IS_FROM_DISCOVER_EXTRA);
        movieId = savedInstanceState.getString(MOVIE_ID_EXTRA);
        userId = ((Integer) savedInstanceState.getSerializable(USER_ID_EXTRA));
        sort = ((KSort.TYPE) savedInstanceState.getSerializable(SORT_EXTRA));
    }

    /**
     * Keeps references to the share and more items so that other code in the activity can change
     * them after inflation.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.entity_custom_menu, menu);
        menuMore = menu.findItem(R.id.menuMore);
        menuShare = menu.findItem(R.id.menuShare);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // The bus unregistration here matches the bus.register call at the end of init_.
        super.onDestroy();
        bus.unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The three handled ids consume the event by returning true, and any other id falls
        // through to super.
        switch (item.getItemId()) {
            case android.R.id.home:
                homeSelected();
                return true;
            case R.id.menuShare:
                menuShareSelected();
                return true;
            case R.id.menuMore:
                menuMoreSelected();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("screenName", screenName);
        outState.putBoolean("autoTrack", autoTrack);
        outState.putBoolean(COMMENTS_EXTRA, comments);
        outState.putString(COMMENT_ID_EXTRA, commentId);
        outState.putString(FANART_TRANSITION_EXTRA, fanartTransition);
        outState.putString(NAME_TRANSITION_EXTRA, nameTransition);
        outState.putString(STATUS_TRANSITION_EXTRA, statusTransition);
        outState.putString(DETAILS_TRANSITION_EXTRA, detailsTransition);
        outState.putString(SCORE_TRANSITION_EXTRA, scoreTransition);
        outState.putBoolean(NO_TRANSITION_ON_BACK_EXTRA, noTransitionOnBack);
        outState.putBoolean(IS_FROM_DISCOVER_EXTRA, isFromDiscover);
        outState.putString(MOVIE_ID_EXTRA, movieId);
        outState.putSerializable(USER_ID_EXTRA, userId);
        outState.putSerializable(SORT_EXTRA, sort);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        loadingView = ((View) hasViews.internalFindViewById(R.id.loading));
        View view34 = hasViews.internalFindViewById(R.id.btAction);
        View view53 = hasViews.internalFindViewById(R.id.tvHint);
        View view61 = hasViews.internalFindViewById(R.id.btFilters);
        View view67 = hasViews.internalFindViewById(R.id.btCompose);
        // Each view is null-checked, so a layout without one of these ids simply gets no listener
        // for it.
        if (view34!= null) {
            view34.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btAction();
                }

            }
            );
        }
        if (view53!= null) {
            view53.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    commentsHintText();
                }

            }
            );
        }
        if (view61!= null) {
            view61.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btFilters();
                }

            }
            );
        }
        if (view67!= null) {
            view67.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btCompose();
                }

            }
            );
        }
        // Runs only after loadingView and the click listeners are bound, so both methods can rely
        // on them.
        initFullToolbar();
        initViews();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> clazz) {
        return ((T)beans_.get(clazz));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload notifies only after the content is set, so onViewChanged finds the views
        // of the new layout.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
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
     * Re-reads the extras of the new intent, and only the keys present in it overwrite fields;
     * saved state is not read again.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void addDelayedScrollListenerAndSendEvent(@NotNull final RestMovie movie) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KMovieActivity_.super.addDelayedScrollListenerAndSendEvent(movie);
            }

        }
        , 1000L);
    }

    @Override
    public void displayCommentsHint(final boolean display) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KMovieActivity_.super.displayCommentsHint(display);
            }

        }
        , 0L);
    }

    @Override
    public void initMenuList(@NotNull final RestMovie entity) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KMovieActivity_.super.initMenuList(entity);
            }

        }
        , 0L);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KMovieActivity_.super.loaded();
            }

        }
        , 0L);
    }

    @Override
    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KMovieActivity_.super.loading();
            }

        }
        , 0L);
    }

    @Override
    public void networkError(@Nullable final Exception e, @Nullable final Function0<Unit> refresh) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KMovieActivity_.super.networkError(e, refresh);
            }

        }
        , 0L);
    }

    @Override
    public void scrollToComments() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KMovieActivity_.super.scrollToComments();
            }

        }
        , 0L);
    }

    @Override
    public void sendUserSessionToBackend(final int userId, @Nullable final String platform, @Nullable final String source, @Nullable final String deepLink, @Nullable final String medium, @Nullable final String campaign, @Nullable final String content) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    KMovieActivity_.super.sendUserSessionToBackend(userId, platform, source, deepLink, medium, campaign, content);
                } catch (Throwable e) {
                    // A failure on the executor thread is handed to the default uncaught-exception
                    // handler rather than being lost.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void startCommentsHintTimer() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KMovieActivity_.super.startCommentsHintTimer();
            }

        }
        , 2000L);
    }

    /**
     * Use the Context form from activities and other contexts, and the Fragment form when the
     * result should reach the fragment.
     */
    public static KMovieActivity_.IntentBuilder_ intent(Context context) {
        return new KMovieActivity_.IntentBuilder_(context);
    }

    public static KMovieActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new KMovieActivity_.IntentBuilder_(fragment);
    }

    /**
     * A fluent builder in which each setter stores one extra under the same key constant that
     * injectExtras_ reads, then returns the builder.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<KMovieActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, KMovieActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, and the fragment is kept so that
            // startForResult can route the result to it.
            super(fragment.getActivity(), KMovieActivity_.class);
            fragmentSupport_ = fragment;
        }

        public KMovieActivity_.IntentBuilder_ comments(boolean comments) {
            return super.extra(COMMENTS_EXTRA, comments);
        }

        public KMovieActivity_.IntentBuilder_ commentId(String commentId) {
            return super.extra(COMMENT_ID_EXTRA, commentId);
        }

        public KMovieActivity_.IntentBuilder_ fanartTransition(String fanartTransition) {
            return super.extra(FANART_TRANSITION_EXTRA, fanartTransition);
        }

        public KMovieActivity_.IntentBuilder_ nameTransition(String nameTransition) {
            return super.extra(NAME_TRANSITION_EXTRA, nameTransition);
        }

        public KMovieActivity_.IntentBuilder_ statusTransition(String statusTransition) {
            return super.extra(STATUS_TRANSITION_EXTRA, statusTransition);
        }

        public KMovieActivity_.IntentBuilder_ detailsTransition(String detailsTransition) {
            return super.extra(DETAILS_TRANSITION_EXTRA, detailsTransition);
        }

        public KMovieActivity_.IntentBuilder_ scoreTransition(String scoreTransition) {
            return super.extra(SCORE_TRANSITION_EXTRA, scoreTransition);
        }

        public KMovieActivity_.IntentBuilder_ noTransitionOnBack(boolean noTransitionOnBack) {
            return super.extra(NO_TRANSITION_ON_BACK_EXTRA, noTransitionOnBack);
        }

        public KMovieActivity_.IntentBuilder_ isFromDiscover(boolean isFromDiscover) {
            return super.extra(IS_FROM_DISCOVER_EXTRA, isFromDiscover);
        }

        public KMovieActivity_.IntentBuilder_ movieId(String movieId) {
            return super.extra(MOVIE_ID_EXTRA, movieId);
        }

        public KMovieActivity_.IntentBuilder_ movie(RestMovie movie) {
            // The movie travels wrapped with Parcels, and injectExtras_ unwraps it on arrival.
            return super.extra(MOVIE_EXTRA, Parcels.wrap(movie));
        }

        public KMovieActivity_.IntentBuilder_ userId(Integer userId) {
            // Stored as a boxed Integer, which matches the Integer cast in injectExtras_.
            return super.extra(USER_ID_EXTRA, userId);
        }

        public KMovieActivity_.IntentBuilder_ sort(KSort.TYPE sort) {
            return super.extra(SORT_EXTRA, sort);
        }

        public KMovieActivity_.IntentBuilder_ percent(float percent) {
            return super.extra(PERCENT_EXTRA, percent);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
