/*
 * Adds to TwitterActivity a bean map, an own view-change notifier and intent builders. onCreate
 * makes its notifier current, runs init_, which does nothing, then runs the base onCreate. Every
 * setContentView overload notifies that notifier with this activity. IntentBuilder_ starts the
 * activity from a context or fragment, for a result where the caller can receive one.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Activity wrapper for TwitterActivity with nothing to inject. It only provides intent
 * builders, a bean map and view-change notification.
 */
public final class TwitterActivity_ extends TwitterActivity implements HasViews, BeanHolder {
    /**
     * Notified after every setContentView; the result depends on what registered with it while it
     * was current.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * One bean per class; a second putBean for the same class replaces the first.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap();

    /**
     * Empty, so no view-change listener is registered and notifyViewChanged reaches none from this
     * class.
     */
    private void init_(Bundle savedInstanceState) {
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    /**
     * Returns null for a class never put.
     */
    public <T> T getBean(Class<T> clazz) {
        return (T) this.beans_.get(clazz);
    }

    public <T extends View> T internalFindViewById(int id) {
        // The result is inferred to the caller's type without a check, so a wrong type fails where
        // it is assigned.
        return this.findViewById(id);
    }

    /**
     * The notifier is swapped only for the span of super.onCreate, then the previous one is
     * restored.
     */
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        // Runs while this activity's notifier is current, before the base onCreate.
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    public <T> void putBean(Class<T> clazz, T instance) {
        this.beans_.put(clazz, instance);
    }

    public void setContentView(int layoutResID) {
        // Notifying after super lets listeners find views of the new layout.
        super.setContentView(layoutResID);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
        /**
         * Null when built from a context; startForResult then falls through to the context paths.
         */
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, TwitterActivity_.class);
        }

        /**
         * getActivity() is null for a detached fragment.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), TwitterActivity_.class);
            this.fragment_ = fragment;
        }

        /**
         * A fragment gets the result; a non-Activity context ignores requestCode and starts
         * normally.
         */
        public PostActivityStarter startForResult(int requestCode) {
            if (this.fragment_ != null) {
                this.fragment_.startActivityForResult(this.intent, requestCode);
            } else if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
            } else {
                this.context.startActivity(this.intent);
            }

            // Built from the context even when a fragment started the activity.
            return new PostActivityStarter(this.context);
        }
    }
}
