/*
 * Extends KDiscoverMoreActivity by filling its helpers, reading filters, page and isLocalContent
 * from the intent, restoring saved state and registering with the default EventBus, all before the
 * parent's onCreate. After that it sets the tab pager layout, which fires onViewChanged to bind
 * loadingView and set up the toolbar and views. Undo, loading and network-error callbacks are
 * posted to the UI thread, while session reporting runs in the background. State saved in
 * onSaveInstanceState uses the same keys that restoreSavedInstanceState_ reads, and the bus
 * registration made during creation is undone in onDestroy.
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
import com.lantatia.tvshowtime.adapter.KDiscoverMorePagerAdapter;
import com.lantatia.tvshowtime.helper.ActivityHelper_;
import com.lantatia.tvshowtime.helper.CtaHelper_;
import com.lantatia.tvshowtime.helper.DarkModeHelper_;
import com.lantatia.tvshowtime.helper.LangHelper_;
import com.lantatia.tvshowtime.model.RestEntitiesSectionFilter;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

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
import org.parceler.Parcels;

public final class KDiscoverMoreActivity_ extends KDiscoverMoreActivity implements HasViews, OnViewChangedListener, BeanHolder {

    public final static String FILTERS_EXTRA = "filters";
    public final static String PAGE_EXTRA = "page";
    public final static String IS_LOCAL_CONTENT_EXTRA = "isLocalContent";
    /**
     * Holds this activity as a listener, because init_ registers it while this notifier is the
     * current one.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Map of beans by class; a later put for the same class replaces the earlier bean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier in before init_ makes the registration in init_ land on this
        // activity's notifier, not on whichever one was current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the previous notifier is restored, yet this still reaches onViewChanged,
        // because the listener is already held by onViewChangedNotifier_; the parent's onCreate
        // therefore runs before these views exist.
        setContentView(R.layout.activity_k_tab_pager_layout);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        darkModeHelper = DarkModeHelper_.getInstance_(this);
        trackingHelper = TrackingHelper_.getInstance_(this);
        langHelper = LangHelper_.getInstance_(this);
        activityHelper = ActivityHelper_.getInstance_(this);
        ctaHelper = CtaHelper_.getInstance_(this);
        // Extras are read first and saved state second, so after a recreation the saved filters,
        // page and isLocalContent win over the intent's values.
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        // init() runs after extras and saved state are in place, so it sees the final field
        // values; the bus is registered right after it and before the parent's onCreate.
        init();
        bus.register(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static KDiscoverMoreActivity_.IntentBuilder_ intent(android.content.Context context) {
        return new KDiscoverMoreActivity_.IntentBuilder_(context);
    }

    public static KDiscoverMoreActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new KDiscoverMoreActivity_.IntentBuilder_(supportFragment);
    }

    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * A key missing from the extras leaves its field unchanged, and a null extras bundle leaves
     * all three unchanged.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(FILTERS_EXTRA)) {
                // The list travels wrapped by Parceler because a plain List is not Parcelable; the
                // builder's filters method does the matching wrap.
                filters = ((List<RestEntitiesSectionFilter> ) Parcels.unwrap(extras_.getParcelable(FILTERS_EXTRA)));
            }
            if (extras_.containsKey(PAGE_EXTRA)) {
                page = ((KDiscoverMorePagerAdapter.PAGE) extras_.getSerializable(PAGE_EXTRA));
            }
            if (extras_.containsKey(IS_LOCAL_CONTENT_EXTRA)) {
                isLocalContent = extras_.getBoolean(IS_LOCAL_CONTENT_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Extras are read again for the new intent; a key the new intent lacks keeps the value
        // from the earlier one.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // loadingView is bound before the toolbar and views are set up, so both init calls can
        // rely on it; it is null if the layout has no view with that id.
        loadingView = hasViews.internalFindViewById(R.id.loadingView);
        initAppBarToolbar();
        initViews();
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The parent's screenName, autoTrack and pageTitle are saved here along with this
        // activity's own extras, under keys restoreSavedInstanceState_ reads back.
        outState.putString("screenName", screenName);
        outState.putBoolean("autoTrack", autoTrack);
        outState.putString("pageTitle", pageTitle);
        outState.putParcelable(FILTERS_EXTRA, Parcels.wrap(filters));
        outState.putSerializable(PAGE_EXTRA, page);
        outState.putBoolean(IS_LOCAL_CONTENT_EXTRA, isLocalContent);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A null bundle means a first launch, so the values from the intent extras stay in place.
        if (null == savedInstanceState) {
            return ;
        }
        screenName = savedInstanceState.getString("screenName");
        autoTrack = savedInstanceState.getBoolean("autoTrack");
        pageTitle = savedInstanceState.getString("pageTitle");
        filters = ((List<RestEntitiesSectionFilter> ) Parcels.unwrap(savedInstanceState.getParcelable(FILTERS_EXTRA)));
        page = ((KDiscoverMorePagerAdapter.PAGE) savedInstanceState.getSerializable(PAGE_EXTRA));
        // A missing key reads back as false, so a bundle without it turns isLocalContent off.
        isLocalContent = savedInstanceState.getBoolean(IS_LOCAL_CONTENT_EXTRA);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is handled by homeSelected and consumed; every other item goes to
        // the parent.
        if (item.getItemId() == android.R.id.home) {
            homeSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void hideUndo() {
        // Posted to the main thread so the undo UI can be changed from any thread that calls this.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KDiscoverMoreActivity_.super.hideUndo();
            }
        }
        , 0);
    }

    @Override
    public void showUndo(@NotNull final Function0<Unit> callback) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KDiscoverMoreActivity_.super.showUndo(callback);
            }
        }
        , 0);
    }

    @Override
    public void sendUserSessionToBackend(final int userId, @Nullable final String platform, @Nullable final String source, @Nullable final String deepLink, @Nullable final String medium, @Nullable final String campaign, @Nullable final String content) {
        // Runs on a background thread and returns at once; a failure is passed to the default
        // uncaught-exception handler, not back to the caller.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    KDiscoverMoreActivity_.super.sendUserSessionToBackend(userId, platform, source, deepLink, medium, campaign, content);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void networkError(@Nullable final Exception exception, @Nullable final Function0<Unit> retryCallback) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KDiscoverMoreActivity_.super.networkError(exception, retryCallback);
            }
        }
        , 0);
    }

    @Override
    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KDiscoverMoreActivity_.super.loading();
            }
        }
        , 0);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KDiscoverMoreActivity_.super.loaded();
            }
        }
        , 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in init_, so the bus no longer delivers events to this
        // finished activity.
        bus.unregister(this);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<KDiscoverMoreActivity_ .IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(android.content.Context context) {
            super(context, KDiscoverMoreActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), KDiscoverMoreActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Each setter stores its value under the same key injectExtras_ reads, so a value set here
         * arrives in the matching field when the activity is created.
         */
        public KDiscoverMoreActivity_.IntentBuilder_ filters(List<RestEntitiesSectionFilter> filters) {
            return (KDiscoverMoreActivity_.IntentBuilder_) super.extra(FILTERS_EXTRA, Parcels.wrap(filters));
        }

        public KDiscoverMoreActivity_.IntentBuilder_ page(KDiscoverMorePagerAdapter.PAGE page) {
            return (KDiscoverMoreActivity_.IntentBuilder_) super.extra(PAGE_EXTRA, page);
        }

        public KDiscoverMoreActivity_.IntentBuilder_ isLocalContent(boolean isLocalContent) {
            return (KDiscoverMoreActivity_.IntentBuilder_) super.extra(IS_LOCAL_CONTENT_EXTRA, isLocalContent);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment receives the result itself; otherwise an Activity context starts with
            // lastOptions, and a non-Activity context cannot get a result, so requestCode is
            // dropped in that case.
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
