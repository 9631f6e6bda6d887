/*
 * Wraps the test activity defined in KTestActivity, injecting its helpers, including the Flutter
 * helper, and the default EventBus. It saves and restores screenName and autoTrack, and binds
 * views once the layout is set. onCreate swaps in this activity's notifier while init_ and the
 * parent's onCreate run, then sets activity_k_test. That triggers onViewChanged, which binds
 * loadingView, wires the btTest button and calls initFullToolbar. Loading and error callbacks are
 * re-posted to the UI thread, and sendUserSessionToBackend runs on a background executor. The
 * nested IntentBuilder_ launches the activity from a Context or a support Fragment.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.content.Context;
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
import com.lantatia.tvshowtime.helper.FlutterHelper_;
import com.lantatia.tvshowtime.helper.LangHelper_;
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

public final class KTestActivity_ extends KTestActivity implements BeanHolder, HasViews, OnViewChangedListener {
    /**
     * Notifier owned by this activity; init_ registers the activity on it, and every
     * setContentView override fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Class-keyed store backing getBean and putBean; it is filled only by putBean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap();

    /**
     * Runs while onViewChangedNotifier_ is current, so the static registration targets it. All
     * helpers and restored fields are assigned before bus.register, so events delivered after
     * registration see them set.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        darkModeHelper = DarkModeHelper_.getInstance_(this);
        trackingHelper = TrackingHelper_.getInstance_(this);
        langHelper = LangHelper_.getInstance_(this);
        activityHelper = ActivityHelper_.getInstance_(this);
        flutterHelper = FlutterHelper_.getInstance_(this);
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        bus.register(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    /**
     * A null bundle means a fresh start, so the fields keep their defaults; missing keys yield
     * null for screenName and false for autoTrack.
     */
    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }

        screenName = savedInstanceState.getString("screenName");
        autoTrack = savedInstanceState.getBoolean("autoTrack");
    }

    /**
     * Yields null for a class never passed to putBean; the cast is unchecked.
     */
    public <T extends Object> T getBean(Class<T> beanType) {
        return (T) beans_.get(beanType);
    }

    /**
     * Unchecked cast of findViewById; a wrong T fails only where the caller uses the result.
     */
    public <T extends View> T internalFindViewById(int id) {
        View view = findViewById(id);
        return (T) view;
    }

    /**
     * Posts the parent's loaded handling to the UI thread with no delay, whichever thread calls
     * it.
     */
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                KTestActivity_.super.loaded();
            }
        }, 0);
    }

    /**
     * Posts the parent's loading handling to the UI thread with no delay.
     */
    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                KTestActivity_.super.loading();
            }
        }, 0);
    }

    /**
     * Nullable exception and refresh callback are forwarded as-is to the parent on the UI thread.
     */
    public void networkError(@Nullable final Exception ex, @Nullable final Function0<Unit> refresh) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                KTestActivity_.super.networkError(ex, refresh);
            }
        }, 0);
    }

    /**
     * The previous notifier is saved and restored around init_ and super.onCreate, so
     * registrations made then attach to this activity. setContentView comes after the restore but
     * notifies onViewChangedNotifier_ itself, so onViewChanged still runs.
     */
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_k_test);
    }

    /**
     * Pairs with bus.register in init_; it depends on bus having been set in onCreate.
     */
    public void onDestroy() {
        super.onDestroy();
        bus.unregister(this);
    }

    /**
     * Up is handled here by homeSelected and reported as consumed; other items fall through to the
     * parent.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                homeSelected();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Writes under the same keys restoreSavedInstanceState_ reads back after recreation.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("screenName", screenName);
        outState.putBoolean("autoTrack", autoTrack);
    }

    /**
     * Called after each setContentView with the newly attached views.
     */
    public void onViewChanged(HasViews hasViews) {
        loadingView = ((View) hasViews.internalFindViewById(R.id.loadingView));
        View view = hasViews.internalFindViewById(R.id.btTest);
        // The listener is attached only if the layout contains R.id.btTest; without it, no click
        // handler is set and no error is raised.
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    KTestActivity_.this.btTest();
                }
            });
        }
        // Toolbar setup runs after loadingView and the button are bound.
        initFullToolbar();
    }

    public <T extends Object> void putBean(Class<T> beanType, T bean) {
        beans_.put(beanType, bean);
    }

    /**
     * Returns immediately and runs the parent's upload on a BackgroundExecutor thread; failures go
     * to the default uncaught exception handler of that thread.
     */
    public void sendUserSessionToBackend(final int userId, @Nullable final String platform, @Nullable final String source, @Nullable final String deepLink, @Nullable final String medium, @Nullable final String campaign, @Nullable final String content) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0l, "") {

            public void execute() {
                try {
                    KTestActivity_.super.sendUserSessionToBackend(userId, platform, source, deepLink, medium, campaign, content);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Every overload notifies after the parent attaches the layout, so onViewChanged looks up
     * views in the new content.
     */
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Intent builder for this class that remembers a fragment caller so that the result is
     * delivered to the fragment.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, KTestActivity_.class);
        }

        /**
         * The context comes from fragment.getActivity, so the fragment has to be attached when the
         * builder is made.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), KTestActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Chooses the launcher in order: the fragment if one was given, else ActivityCompat for an
         * Activity context with the builder's options, else plain startActivity, which drops
         * requestCode and returns no result.
         */
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }
    }

}
