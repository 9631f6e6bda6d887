/*
 * Subclass launched in place of `SetupSearchActivity`. It fills the injected fields before the
 * parent's `onCreate`: system services, app, tracking helper, adapters, intent extras, saved state
 * and the event bus. Once content is set it binds every view field and then calls `initToolbar`
 * and `initViews`. Callbacks that must touch views are forwarded to the main thread, and the
 * session upload is moved to a background thread. `IntentBuilder_` builds the launching intent
 * with the same extra keys that `injectExtras_` reads.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.SearchMovieAdapter_;
import com.lantatia.tvshowtime.adapter.SearchShowAdapter_;
import com.lantatia.tvshowtime.constant.KSetupEntities;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import java.util.ArrayList;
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

public final class SetupSearchActivity_ extends SetupSearchActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Extra keys. These must match the literals used by `injectExtras_`, by `IntentBuilder_` and
     * by the instance-state bundle.
     */
    public static final String INITIALLY_SELECTED_MOVIES_EXTRA = "initiallySelectedMovies";
    public static final String INITIALLY_SELECTED_SHOWS_EXTRA = "initiallySelectedShows";
    public static final String TYPE_EXTRA = "type";
    /**
     * Receives `setContentView` notifications and forwards them to `onViewChanged` for view
     * binding.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean registry backing `putBean` and `getBean`, keyed by class.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Each `setContentView` overload notifies after the content is set, so the views already
        // exist when `onViewChanged` looks them up.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Order matters here. Extras are injected first and saved state is restored after, so on
     * recreation the saved `type` and selection lists replace the intent's values. Selections made
     * before a rotation are kept this way.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        searchManager = ((SearchManager) getSystemService(Context.SEARCH_SERVICE));
        imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        app = TVShowTimeApplication_ .getInstance();
        trackingHelper = TrackingHelper_ .getInstance_(this);
        showsAdapter = SearchShowAdapter_ .getInstance_(this, null);
        moviesAdapter = SearchMovieAdapter_ .getInstance_(this, null);
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent re-reads the extras, overwriting only the keys it contains.
        injectExtras_();
    }

    /**
     * Each field is assigned only when its key is present. Absent keys leave the current value,
     * which is null on first launch.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("type")) {
                type = ((KSetupEntities.TYPE) extras_.getSerializable("type"));
            }
            if (extras_.containsKey("initiallySelectedShows")) {
                initiallySelectedShows = extras_.getIntegerArrayList("initiallySelectedShows");
            }
            if (extras_.containsKey("initiallySelectedMovies")) {
                initiallySelectedMovies = extras_.getStringArrayList("initiallySelectedMovies");
            }
        }
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // Null on first launch, in which case the fields keep the values injected from the extras.
        if (savedInstanceState == null) {
            return ;
        }
        displayToolbarIcon = savedInstanceState.getBoolean("displayToolbarIcon");
        toolbarTextColor = savedInstanceState.getInt("toolbarTextColor");
        screenName = savedInstanceState.getString("screenName");
        type = ((KSetupEntities.TYPE) savedInstanceState.getSerializable("type"));
        initiallySelectedShows = savedInstanceState.getIntegerArrayList("initiallySelectedShows");
        initiallySelectedMovies = savedInstanceState.getStringArrayList("initiallySelectedMovies");
    }

    @Override
    public void onError(final int key, final int page, final int nb, final java.lang.Exception e) {
        // Calls directly on the main thread and otherwise posts with no delay. This is the `REUSE`
        // propagation declared on the parent method.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(key, page, nb, e);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    SetupSearchActivity_ .super.onError(key, page, nb, e);
                }

            }
            , 0);
        }
    }

    @Override
    public void sendUserSessionToBackend(final int userId, final String platform, final String source, final String deepLink, final String medium, final String campaign, final String content) {
        // Runs the parent's upload on a background executor. Any throwable is handed to the
        // default uncaught-exception handler instead of being lost.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SetupSearchActivity_.super.sendUserSessionToBackend(userId, platform, source, deepLink, medium, campaign, content);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void onLoaded(final int key, final int page, final int nb) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoaded(key, page, nb);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    SetupSearchActivity_ .super.onLoaded(key, page, nb);
                }

            }
            , 0);
        }
    }

    @Override
    public void onLoading(final int key, final int page) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(key, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    SetupSearchActivity_ .super.onLoading(key, page);
                }

            }
            , 0);
        }
    }

    @Override
    public void networkError(@Nullable final java.lang.Exception e, final Function0<Unit> onRetry) {
        // Unlike the `REUSE` methods, this is always posted to the main thread, even when already
        // there.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SetupSearchActivity_ .super.networkError(e, onRetry);
            }

        }
        , 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home item is consumed here and handed to `homeSelected`.
        if (item.getItemId() == android.R.id.home) {
            homeSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 7 and 9 are routed to their handlers. Other codes get only the super call.
        switch (requestCode) {
            case 7:
                onActionResult(resultCode);
                break;
            case 9:
                onSettingsResult(resultCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void clearSearch() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.clearSearch();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    SetupSearchActivity_ .super.clearSearch();
                }

            }
            , 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only for the duration of `super.onCreate` and then restored.
        // `init_` runs first so that fields such as `type` are set before any parent code or view
        // binding uses them.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers `onViewChanged`, which runs `initViews` after `init_`.
        setContentView(R.layout.activity_setup_search);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the same keys that `restoreSavedInstanceState_` reads back.
        super.onSaveInstanceState(outState);
        outState.putBoolean("displayToolbarIcon", displayToolbarIcon);
        outState.putInt("toolbarTextColor", toolbarTextColor);
        outState.putString("screenName", screenName);
        outState.putSerializable("type", type);
        outState.putIntegerArrayList("initiallySelectedShows", initiallySelectedShows);
        outState.putStringArrayList("initiallySelectedMovies", initiallySelectedMovies);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds each field by id; an id missing from the layout leaves that field null.
        // `initToolbar` runs before `initViews` because `initViews` sets a listener on `toolbar`.
        bottomSheetLayout = hasViews.internalFindViewById(R.id.bottomsheet);
        contentFrame = hasViews.internalFindViewById(R.id.content_frame);
        appBarLayout = hasViews.internalFindViewById(R.id .appBarLayout);
        toolbar = hasViews.internalFindViewById(R.id .toolbar);
        toolbarTitle = hasViews.internalFindViewById(R.id .toolbarTitle);
        toolbarSubtitle = hasViews.internalFindViewById(R.id .toolbarSubtitle);
        tabsWrapper = hasViews.internalFindViewById(R.id.tabsWrapper);
        tabs = hasViews.internalFindViewById(R.id.tabs);
        fitLayout = hasViews.internalFindViewById(R.id.fitLayout);
        layout = hasViews.internalFindViewById(R.id.layout);
        searchList = hasViews.internalFindViewById(R.id.searchList);
        toolbarSearchView = hasViews.internalFindViewById(R.id .toolbarSearchView);
        loading = hasViews.internalFindViewById(R.id.loading);
        emptyText = hasViews.internalFindViewById(R.id.emptyText);
        emptyView = hasViews.internalFindViewById(R.id.emptyView);
        initToolbar();
        initViews();
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    public static SetupSearchActivity_ .IntentBuilder_ intent(Context context) {
        return new SetupSearchActivity_ .IntentBuilder_(context);
    }

    public static SetupSearchActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new SetupSearchActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Unchecked cast. Returns null for a class that was never put.
        return ((T) beans_.get(beanClass));
    }

    /**
     * Builds the launching intent with typed setters for the three extras.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SetupSearchActivity_ .IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SetupSearchActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as the intent's context and keeps the fragment so the
            // result is delivered to it.
            super(fragment.getActivity(), SetupSearchActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Results go to the fragment when one was given, otherwise to the activity. A context
            // that is not an Activity cannot receive results, so it falls back to a plain
            // `startActivity`.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            }  else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Same key that `injectExtras_` reads into `type`.
         */
        public SetupSearchActivity_ .IntentBuilder_ type(KSetupEntities.TYPE type) {
            return super.extra("type", type);
        }

        public SetupSearchActivity_ .IntentBuilder_ initiallySelectedShows(ArrayList<Integer> initiallySelectedShows) {
            return super.extra("initiallySelectedShows", initiallySelectedShows);
        }

        public SetupSearchActivity_ .IntentBuilder_ initiallySelectedMovies(ArrayList<String> initiallySelectedMovies) {
            return super.extra("initiallySelectedMovies", initiallySelectedMovies);
        }

    }

}
