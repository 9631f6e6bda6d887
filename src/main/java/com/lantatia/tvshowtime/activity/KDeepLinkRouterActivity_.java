/*
 * Extends KDeepLinkRouterActivity by filling its helper fields from singleton accessors before the
 * parent's onCreate runs, and by telling view listeners each time content is set. decodeOneLink,
 * decodeUrl and getEOYStat are handed to a background executor and return at once. openEOYStat is
 * posted to the UI thread, so work started in the background can end in UI changes safely. The
 * static intent factories return a builder that starts this activity from a Context or from a
 * support Fragment.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.firebase.KFirebaseManager_;
import com.lantatia.tvshowtime.helper.ActivityHelper_;
import com.lantatia.tvshowtime.helper.UserHelper_;
import com.lantatia.tvshowtime.model.EOYStat;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.jetbrains.annotations.NotNull;

public final class KDeepLinkRouterActivity_ extends KDeepLinkRouterActivity implements HasViews, BeanHolder {

    /**
     * Installed as the current static notifier only while onCreate runs, so listeners registering
     * during that window attach to this activity's notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans keyed by their class; putting a second bean of the same class replaces the first, and
     * getBean returns null for a class never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap();

    /**
     * The fields set here are read by the parent's onCreate, which is why this runs before
     * super.onCreate.
     */
    private void init_(Bundle savedInstanceState) {
        app = TVShowTimeApplication_.getInstance();
        userHelper = UserHelper_.getInstance_(this);
        activityHelper = ActivityHelper_.getInstance_(this);
        trackingHelper = TrackingHelper_.getInstance_(this);
        firebaseManager = KFirebaseManager_.getInstance_(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is kept so it can be put back at the end of the call, leaving
        // later registrations outside this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Listeners are notified only after super has inflated the content, so their view lookups
        // can find the new views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static KDeepLinkRouterActivity_.IntentBuilder_ intent(android.content.Context context) {
        return new KDeepLinkRouterActivity_.IntentBuilder_(context);
    }

    public static KDeepLinkRouterActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new KDeepLinkRouterActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: if T does not match the real view type, the ClassCastException surfaces
        // at the caller's assignment.
        return ((T) findViewById(id));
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
    public void decodeOneLink(@NotNull final String onelinkUrl) {
        // The parent's decoding runs on the executor's thread pool with zero delay; the caller
        // gets control back before decoding finishes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    KDeepLinkRouterActivity_.super.decodeOneLink(onelinkUrl);
                } catch (Throwable e) {
                    // Any failure is passed to the default uncaught-exception handler, so it is
                    // reported like an uncaught crash instead of dying silently on the worker
                    // thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void decodeUrl(@NotNull final String clickUrl) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    KDeepLinkRouterActivity_.super.decodeUrl(clickUrl);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void getEOYStat(final int userId, @NotNull final String campaign) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    KDeepLinkRouterActivity_.super.getEOYStat(userId, campaign);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void openEOYStat(@NotNull final EOYStat stat, @NotNull final String campaign) {
        // Posted to the main thread with zero delay, because this is reached from the background
        // decode and EOY-stat work and opens UI.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KDeepLinkRouterActivity_.super.openEOYStat(stat, campaign);
            }
        }
        , 0);
    }

    /**
     * Builds the Intent for this activity; the extra-setting methods come from
     * ActivityIntentBuilder.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<KDeepLinkRouterActivity_ .IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(android.content.Context context) {
            super(context, KDeepLinkRouterActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The Intent's context is the fragment's host activity, while the fragment is kept so
            // it, not the activity, receives the result.
            super(fragment.getActivity(), KDeepLinkRouterActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Chooses the starter: a fragment gets the result itself, an Activity context starts with
         * lastOptions through ActivityCompat, and any other Context, such as a Service, can only
         * call startActivity, so requestCode is dropped in that case.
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
