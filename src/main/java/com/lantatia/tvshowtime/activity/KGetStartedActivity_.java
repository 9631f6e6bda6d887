/*
 * Extends KGetStartedActivity with the wiring the onboarding screen relies on. onCreate first runs
 * init_, which loads six animations, fetches helper singletons, reads intent extras and restored
 * state, and calls the parent's init; the parent's onCreate runs next, then setContentView
 * inflates the layout. Each setContentView fires onViewChanged, which binds views, attaches the
 * four button listeners and calls initToolbar and initViews. Overridden work methods are moved
 * onto a thread: fetching, marking and event-sending calls go to background tasks, while UI
 * updates are posted to the main thread. The step, setup flags and intent Uri come in as extras,
 * are saved in onSaveInstanceState and are read back by restoreSavedInstanceState_; IntentBuilder_
 * builds the launching intent.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.constant.KSetupEntities;
import com.lantatia.tvshowtime.helper.ActivityHelper_;
import com.lantatia.tvshowtime.helper.FacebookUtil_;
import com.lantatia.tvshowtime.helper.FollowUtil_;
import com.lantatia.tvshowtime.helper.OnboardingHelper_;
import com.lantatia.tvshowtime.helper.PrefsHelper_;
import com.lantatia.tvshowtime.helper.TwitterUtil_;
import com.lantatia.tvshowtime.helper.UserHelper_;
import com.lantatia.tvshowtime.helper.WatchUtil_;
import com.lantatia.tvshowtime.model.RestMovie;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import java.util.Collection;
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

/**
 * Implements BeanHolder through beans_, HasViews through internalFindViewById and
 * OnViewChangedListener through onViewChanged. The same object therefore both supplies its views
 * and receives the notice that they changed.
 */
public final class KGetStartedActivity_ extends com.lantatia.tvshowtime.activity.KGetStartedActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Extra keys shared by injectExtras_ and IntentBuilder_. Each key matches its field name, and
     * the same strings are reused as keys in the saved instance state.
     */
    public final static String M_STEP_EXTRA = "mStep";
    public final static String FINISH_SETUP_EXTRA = "finishSetup";
    public final static String OPENED_FROM_CTA_EXTRA = "openedFromCTA";
    public final static String INTENT_DATA_EXTRA = "intentData";
    /**
     * Collects the listener registered in init_ and fires it from every setContentView override.
     * It is the current notifier only while init_ and the parent onCreate run.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-instance store behind putBean and getBean, keyed by class. A second put with the same
     * class replaces the first.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    /**
     * The order of steps matters. The listener must be registered while onViewChangedNotifier_ is
     * the current notifier. Helpers must be set before init() can use them. Restored state is read
     * after extras, so on recreation a saved mStep or flag overrides the value from the intent.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        pushTextUpIn = AnimationUtils.loadAnimation(this, R.anim.push_text_up_in);
        pushTextUpOut = AnimationUtils.loadAnimation(this, R.anim.push_text_up_out);
        pushTextDownIn = AnimationUtils.loadAnimation(this, R.anim.push_text_down_in);
        pushTextDownOut = AnimationUtils.loadAnimation(this, R.anim.push_text_down_out);
        alphaIn = AnimationUtils.loadAnimation(this, R.anim.alpha_in);
        alphaOut = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(this);
        twUtil = TwitterUtil_.getInstance_(this);
        fbUtil = FacebookUtil_.getInstance_(this);
        followUtil = FollowUtil_.getInstance_(this);
        watchUtil = WatchUtil_.getInstance_(this);
        msUtils = KMicroServicesUtils_.getInstance_(this);
        prefsHelper = PrefsHelper_.getInstance_(this);
        userHelper = UserHelper_.getInstance_(this);
        activityHelper = ActivityHelper_.getInstance_(this);
        onboardingHelper = OnboardingHelper_.getInstance_(this);
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        init();
    }

    /**
     * Only keys present in the extras overwrite fields, so a missing extra keeps the field's
     * default, and a null extras Bundle leaves all four fields unchanged. setIntent runs this
     * again, so a later intent can change the step and flags.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(M_STEP_EXTRA)) {
                // The cast throws ClassCastException if the value under this key is not a STEP. A
                // null stored under the key sets mStep to null.
                mStep = ((STEP) extras_.getSerializable(M_STEP_EXTRA));
            }
            if (extras_.containsKey(FINISH_SETUP_EXTRA)) {
                finishSetup = extras_.getBoolean(FINISH_SETUP_EXTRA);
            }
            if (extras_.containsKey(OPENED_FROM_CTA_EXTRA)) {
                openedFromCTA = extras_.getBoolean(OPENED_FROM_CTA_EXTRA);
            }
            if (extras_.containsKey(INTENT_DATA_EXTRA)) {
                intentData = ((Uri) extras_.getParcelable(INTENT_DATA_EXTRA));
            }
        }
    }

    /**
     * Starting point for callers: chain the extra setters on the returned builder, then start the
     * activity.
     */
    public static KGetStartedActivity_.IntentBuilder_ intent(android.content.Context context) {
        return new KGetStartedActivity_.IntentBuilder_(context);
    }

    /**
     * Builder bound to a support Fragment. startForResult then delivers the result to that
     * fragment rather than to its activity.
     */
    public static KGetStartedActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new KGetStartedActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * A null bundle means a first launch, so the extras alone decide the fields. On recreation all
     * seven keys are read. A missing key yields false, 0 or null from the Bundle getters and
     * replaces any value taken from the extras.
     */
    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        displayToolbarIcon = savedInstanceState.getBoolean("displayToolbarIcon");
        toolbarTextColor = savedInstanceState.getInt("toolbarTextColor");
        screenName = savedInstanceState.getString("screenName");
        mStep = ((STEP) savedInstanceState.getSerializable("mStep"));
        finishSetup = savedInstanceState.getBoolean("finishSetup");
        openedFromCTA = savedInstanceState.getBoolean("openedFromCTA");
        intentData = ((Uri) savedInstanceState.getParcelable("intentData"));
    }

    /**
     * Runs the parent implementation as a background task with zero delay. A Throwable is passed
     * to the default uncaught exception handler, so it is reported as an uncaught failure on that
     * thread and not swallowed by the executor. The other BackgroundExecutor overrides below
     * follow the same pattern.
     */
    @Override
    public void addAsfriend(final int user_id) {
        BackgroundExecutor.Task task_ = new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    KGetStartedActivity_.super.addAsfriend(user_id);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        ;
        BackgroundExecutor.execute(task_);
    }

    /**
     * This three-count overload is separate from Activity.finish(). Like the other
     * UiThreadExecutor overrides, it posts the parent call to the main thread with zero delay. The
     * call therefore runs later even when made from the main thread, and the caller cannot rely on
     * the UI having changed when it returns.
     */
    @Override
    public void finish(final int nbShows, final int nbWatchedMovies, final int nbToWatchMovies) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KGetStartedActivity_.super.finish(nbShows, nbWatchedMovies, nbToWatchMovies);
            }

        }
        , 0L);
    }

    /**
     * Returns null when no bean of that class was put. The unchecked cast relies on putBean having
     * stored a T under Class<T>.
     */
    @Override
    @SuppressWarnings("unchecked")
    public<T >T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    /**
     * onDataFetched is passed unchanged to the parent on the worker thread. Whether it is invoked
     * on the main thread depends on the parent.
     */
    @Override
    public void getSeasonsData(@NotNull final Function0<Unit> onDataFetched) {
        BackgroundExecutor.Task task_ = new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    KGetStartedActivity_.super.getSeasonsData(onDataFetched);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        ;
        BackgroundExecutor.execute(task_);
    }

    /**
     * Lets onViewChanged look up views through HasViews. The cast is unchecked, so a wrong view
     * type shows up as a ClassCastException at the caller's cast.
     */
    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KGetStartedActivity_.super.loaded();
            }

        }
        , 0L);
    }

    @Override
    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KGetStartedActivity_.super.loading();
            }

        }
        , 0L);
    }

    /**
     * All three collections are captured by reference and read on the worker thread. Changing them
     * after this call may affect what the parent sees.
     */
    @Override
    public void markShowsAndMovies(@NotNull final Collection<? extends RestShow> shows, @NotNull final Collection<RestMovie> watchedMovies, @NotNull final Collection<RestMovie> toWatchMovies) {
        BackgroundExecutor.Task task_ = new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    KGetStartedActivity_.super.markShowsAndMovies(shows, watchedMovies, toWatchMovies);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        ;
        BackgroundExecutor.execute(task_);
    }

    /**
     * e may be null. Both arguments are captured and handed to the parent once the posted task
     * runs on the main thread.
     */
    @Override
    public void networkError(@Nullable final Exception e, final Function0<Unit> onRefresh) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KGetStartedActivity_.super.networkError(e, onRefresh);
            }

        }
        , 0L);
    }

    /**
     * Parent handling runs first. Request code 9 goes to onSettingsResult and 7 to onActionResult,
     * and only the result code is passed on, not the returned Intent. Any other code does nothing
     * here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 9:
                onSettingsResult(resultCode);
                break;
            case 7:
                onActionResult(resultCode);
                break;
            default:
                break;
        }
    }

    /**
     * The notifier swap surrounds init_ and the parent onCreate, so the listener registered there
     * lands in onViewChangedNotifier_; the previous notifier is then put back. setContentView
     * comes last, so views are bound only after init() and the parent's onCreate have set the
     * fields that the view setup uses.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_k_get_started);
    }

    /**
     * Posted to the main thread. The movie and its TYPE reach the parent unchanged.
     */
    @Override
    public void onMovieSelected(final @NotNull RestMovie movie, final @NotNull KSetupEntities.TYPE type) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KGetStartedActivity_.super.onMovieSelected(movie, type);
            }

        }
        , 0L);
    }

    /**
     * Posted, not run inline, so a step change requested from any thread happens later on the main
     * thread.
     */
    @Override
    public void onNextStep() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KGetStartedActivity_.super.onNextStep();
            }

        }
        , 0L);
    }

    /**
     * Only the toolbar home item is handled here, through homeSelected, and returning true stops
     * further dispatch. Every other item goes to the parent.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                homeSelected();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Saves the same seven fields that restoreSavedInstanceState_ reads, under matching keys. When
     * a field is added, both lists must be updated together.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("displayToolbarIcon", displayToolbarIcon);
        savedInstanceState.putInt("toolbarTextColor", toolbarTextColor);
        savedInstanceState.putString("screenName", screenName);
        savedInstanceState.putSerializable("mStep", mStep);
        savedInstanceState.putBoolean("finishSetup", finishSetup);
        savedInstanceState.putBoolean("openedFromCTA", openedFromCTA);
        savedInstanceState.putParcelable("intentData", intentData);
    }

    /**
     * Posted to the main thread with zero delay, like onMovieSelected.
     */
    @Override
    public void onShowSelected(final @NotNull RestShow show) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KGetStartedActivity_.super.onShowSelected(show);
            }

        }
        , 0L);
    }

    /**
     * Runs on every setContentView call. A field becomes null when its id is missing from the
     * layout, and each of the four buttons gets a listener only if it is found, so a layout
     * without one of them just has no handler for it. initToolbar and initViews run after all
     * fields are assigned, so they can use any view bound here.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        bottomSheetLayout = ((BottomSheetLayout) hasViews.internalFindViewById(R.id.bottomSheet));
        contentFrame = ((ViewGroup) hasViews.internalFindViewById(R.id.contentFrame));
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.appBarLayout));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        toolbarTitle = ((TextView) hasViews.internalFindViewById(R.id.toolbar_title));
        toolbarSubtitle = ((TextView) hasViews.internalFindViewById(R.id.toolbar_subtitle));
        tabsWrapper = ((View) hasViews.internalFindViewById(R.id.tabsWrapper));
        tabs = ((SmartTabLayout) hasViews.internalFindViewById(R.id.tabs));
        fitLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.fitLayout));
        View view_back = hasViews.internalFindViewById(R.id.btBack);
        View view_skip = hasViews.internalFindViewById(R.id.btSkip);
        View view_close = hasViews.internalFindViewById(R.id.btClose);
        View view_continue = hasViews.internalFindViewById(R.id.btContinue);
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btBack();
                }

            }
            );
        }
        if (view_skip!= null) {
            view_skip.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btSkip();
                }

            }
            );
        }
        if (view_close!= null) {
            view_close.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btClose();
                }

            }
            );
        }
        if (view_continue!= null) {
            view_continue.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btContinue();
                }

            }
            );
        }
        initToolbar();
        initToolbar();
        initViews();
    }

    /**
     * Stores the bean under its class and replaces any earlier bean of that class.
     */
    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * Runs on a worker thread. The collection is read there, not copied at the call.
     */
    @Override
    public void sendMovieAddedEvents(@NotNull final Collection<RestMovie> movies) {
        BackgroundExecutor.Task task_ = new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    KGetStartedActivity_.super.sendMovieAddedEvents(movies);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        ;
        BackgroundExecutor.execute(task_);
    }

    /**
     * Same background pattern as sendMovieAddedEvents, applied to movies marked as watched.
     */
    @Override
    public void sendMovieWatchedEvents(@NotNull final Collection<RestMovie> movies) {
        BackgroundExecutor.Task task_ = new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    KGetStartedActivity_.super.sendMovieWatchedEvents(movies);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        ;
        BackgroundExecutor.execute(task_);
    }

    /**
     * Uses the same background pattern for shows. The wildcard type accepts collections of any
     * RestShow subtype.
     */
    @Override
    public void sendShowEvents(@NotNull final Collection<? extends RestShow> shows) {
        BackgroundExecutor.Task task_ = new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    KGetStartedActivity_.super.sendShowEvents(shows);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        ;
        BackgroundExecutor.execute(task_);
    }

    /**
     * All seven values are captured as final locals and passed unchanged to the parent on a worker
     * thread. Any of the strings may be null, and the parent must handle that.
     */
    @Override
    public void sendUserSessionToBackend(final int userId, final String platform, final String source, final String deepLink, final String medium, final String campaign, final String content) {
        BackgroundExecutor.Task task_ = new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    KGetStartedActivity_.super.sendUserSessionToBackend(userId, platform, source, deepLink, medium, campaign, content);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        ;
        BackgroundExecutor.execute(task_);
    }

    /**
     * Each setContentView variant notifies only after the parent has set the view, so
     * onViewChanged finds the new hierarchy. Calling it again rebinds every view field and
     * reattaches the listeners.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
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
     * Replacing the intent reads the extras again. Keys present in the new intent overwrite mStep
     * and the flags, and absent keys keep the current values.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Posted to the main thread. The recyclerView is captured by reference, so its state is read
     * when the task runs, not when this method was called.
     */
    @Override
    public void updateHandleBar(@NotNull final KSetupEntities.TYPE type, final int lastVisibleItemPosition, final int itemCount, @NotNull final RecyclerView recyclerView, final int pad) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KGetStartedActivity_.super.updateHandleBar(type, lastVisibleItemPosition, itemCount, recyclerView, pad);
            }

        }
        , 0L);
    }

    /**
     * Same posting as updateHandleBar, with ts also passed through unchanged.
     */
    @Override
    public void updateTimeSpent(@NotNull final KSetupEntities.TYPE type, final int lastVisibleItemPosition, final int itemCount, @NotNull final RecyclerView recyclerView, final int pad, final int ts) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KGetStartedActivity_.super.updateTimeSpent(type, lastVisibleItemPosition, itemCount, recyclerView, pad, ts);
            }

        }
        , 0L);
    }

    /**
     * Unlike the other UI overrides, this runs at once when called on the main thread and posts
     * only from other threads. A main-thread caller therefore sees the update finished when the
     * call returns.
     */
    @Override
    public void updateView() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateView();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    KGetStartedActivity_.super.updateView();
                }

            }
            , 0L);
        }
    }

    /**
     * Fluent builder for the launching intent. Each setter stores one extra under the key that
     * injectExtras_ reads.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<KGetStartedActivity_.IntentBuilder_>
    {

        /**
         * Set only by the Fragment constructor. When it is not null, startForResult goes through
         * the fragment.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, KGetStartedActivity_.class);
        }

        /**
         * Uses fragment.getActivity() as the context, so the fragment should be attached when the
         * builder is created.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), KGetStartedActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Stored as a Serializable, matching the getSerializable read in injectExtras_.
         */
        public KGetStartedActivity_.IntentBuilder_ mStep(STEP mStep) {
            return super.extra(M_STEP_EXTRA, mStep);
        }

        public KGetStartedActivity_.IntentBuilder_ finishSetup(boolean finishSetup) {
            return super.extra(FINISH_SETUP_EXTRA, finishSetup);
        }

        public KGetStartedActivity_.IntentBuilder_ openedFromCTA(boolean openedFromCTA) {
            return super.extra(OPENED_FROM_CTA_EXTRA, openedFromCTA);
        }

        public KGetStartedActivity_.IntentBuilder_ intentData(Uri intentData) {
            return super.extra(INTENT_DATA_EXTRA, intentData);
        }

        /**
         * There are three paths. A fragment start delivers the result to the fragment. An Activity
         * context starts for a result and passes lastOptions. Any other context cannot receive
         * results, so it starts the activity normally and ignores requestCode and lastOptions. The
         * returned PostActivityStarter wraps the builder's context.
         */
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
