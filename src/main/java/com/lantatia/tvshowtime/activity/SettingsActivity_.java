/*
 * Fills the settings screen's fields before the base class runs: init_ sets the application, the
 * Google, Facebook and Twitter utilities, tracking, dark mode and activity helpers, then takes the
 * default EventBus and registers this activity on it. The notifier is swapped in only for the span
 * of the base onCreate, and each setContentView notifies it. Results of started activities go to
 * the base class first, with the sign-up request also forwarded to onSignUpResult. The bus
 * registration made in init_ is released in onDestroy.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.ActivityHelper_;
import com.lantatia.tvshowtime.helper.DarkModeHelper_;
import com.lantatia.tvshowtime.helper.FacebookUtil_;
import com.lantatia.tvshowtime.helper.TwitterUtil_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.util.GoogleUtil_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

/**
 * Concrete settings activity: injects the application, helpers and bus, and routes the sign-up
 * result. Launch it through intent(...) or by this class, so this class is the one instantiated.
 */
public final class SettingsActivity_ extends SettingsActivity implements HasViews {

    /**
     * Current notifier during the base onCreate; no listener is registered on it in this class.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so app and helpers are set when the base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        app = TVShowTimeApplication_.getInstance();
        googleUtil = GoogleUtil_.getInstance_(this);
        fbUtil = FacebookUtil_.getInstance_(this);
        twUtil = TwitterUtil_.getInstance_(this);
        trackingHelper = TrackingHelper_.getInstance_(this);
        darkModeHelper = DarkModeHelper_.getInstance_(this);
        activityHelper = ActivityHelper_.getInstance_(this);
        // EventBus.getDefault() is one process-wide bus, so every subscriber registered on it can
        // post to or receive events alongside this activity.
        bus = ((EventBus) EventBus.getDefault());
        // Registered last in init_. Unregistered in onDestroy.
        bus.register(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a mismatched view type fails where the result is assigned.
        return ((T) (findViewById(id)));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after the layout is set so any registered listener can find its views.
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

    public static SettingsActivity_.IntentBuilder_ intent(Context context) {
        return new SettingsActivity_.IntentBuilder_(context);
    }

    public static SettingsActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new SettingsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first for every request code; code 2 (sign-up) is also routed to
        // onSignUpResult.
        super.onActivityResult(requestCode, resultCode, data);
        // Every other request code is handled only by super.
        switch (requestCode) {
            case 2:
                onSignUpResult(resultCode);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered after the base onDestroy, so the activity keeps receiving events until that
        // call returns.
        bus.unregister(this);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<SettingsActivity_.IntentBuilder_> {

        /**
         * Set only by the fragment constructor; null selects the context paths in startForResult.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SettingsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // A detached fragment has no activity, so the context passed up is null.
            super(fragment.getActivity(), SettingsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment receives the result; an Activity context uses ActivityCompat with any
            // builder options.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A non-Activity context cannot return a result, so requestCode is dropped.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
