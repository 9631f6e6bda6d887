/*
 * Adds AndroidAnnotations wiring to FollowActivity. It injects the application and helper
 * singletons and reads the followingParcel and followersParcel extras, which saved state then
 * overrides. It inflates activity_tz after super.onCreate. Inflation fires onViewChanged through
 * this instance's notifier, which binds the layout's views and runs the toolbar setup. Error
 * reporting is moved to the UI thread and the session upload to a background thread, while
 * IntentBuilder_ starts the activity with both parcels as extras.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.ActivityHelper_;
import com.lantatia.tvshowtime.helper.DarkModeHelper_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FollowActivity_
    extends FollowActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys exposed to callers, equal to the literals used in injectExtras_ and the builder.
     */
    public final static String FOLLOWERS_PARCEL_EXTRA = "followersParcel";
    public final static String FOLLOWING_PARCEL_EXTRA = "followingParcel";
    /**
     * Collects the view listener registered in init_ and calls it each time a content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes through a static notifier, so this instance's notifier is
        // installed for init_ and super.onCreate and the previous one restored after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating after super.onCreate means view fields are null until this call, which ends in
        // onViewChanged.
        setContentView(R.layout.activity_tz);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    /**
     * Extras are injected before saved state is restored, so on recreation the saved parcels
     * replace those from the intent.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(this);
        darkModeHelper = DarkModeHelper_.getInstance_(this);
        activityHelper = ActivityHelper_.getInstance_(this);
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload fires the notifier after inflation so views are bound
        // against the new hierarchy.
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
     * Starting from a fragment lets that fragment receive the activity result.
     */
    public static FollowActivity_.IntentBuilder_ intent(Context context) {
        return new FollowActivity_.IntentBuilder_(context);
    }

    public static FollowActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new FollowActivity_.IntentBuilder_(fragment);
    }

    public static FollowActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new FollowActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Looks up each view by id in the new layout, then sets up the toolbar and child toolbar
        // once all fields are filled.
        bottomSheet = ((BottomSheetLayout) hasViews.internalFindViewById(R.id.bottomSheet));
        contentFrame = ((ViewGroup) hasViews.internalFindViewById(R.id.contentFrame));
        toolbarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.toolbarLayout));
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.appBarLayout));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tabsWrapper = hasViews.internalFindViewById(R.id.tabsWrapper);
        tabs = ((SmartTabLayout) hasViews.internalFindViewById(R.id.tabs));
        fitLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.fitLayout));
        initToolbar();
        initChildToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The platform and app home ids both call homeSelected and return true; other items go to
        // the superclass.
        if (id == android.R.id.home) {
            this.homeSelected();
            return true;
        }
        if (id == R.id.home) {
            this.homeSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void injectExtras_() {
        // A parcel field changes only when its key is present; a null extras bundle leaves both
        // fields as they were.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("followingParcel")) {
                followingParcel = ((Parcelable) extras_.getParcelable("followingParcel"));
            }
            if (extras_.containsKey("followersParcel")) {
                followersParcel = ((Parcelable) extras_.getParcelable("followersParcel"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Keeps the parcel fields in step with a newly set intent by injecting its extras again.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Writes toolbar state and both parcels under the same keys that
        // restoreSavedInstanceState_ reads.
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("displayToolbarIcon", displayToolbarIcon);
        savedInstanceState.putInt("toolbarTextColor", toolbarTextColor);
        savedInstanceState.putString("screenName", screenName);
        savedInstanceState.putParcelable("followingParcel", followingParcel);
        savedInstanceState.putParcelable("followersParcel", followersParcel);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A null bundle means a first launch; otherwise every key is read, and a missing one gives
        // false, 0 or null.
        if (savedInstanceState == null) {
            return ;
        }
        displayToolbarIcon = savedInstanceState.getBoolean("displayToolbarIcon");
        toolbarTextColor = savedInstanceState.getInt("toolbarTextColor");
        screenName = savedInstanceState.getString("screenName");
        followingParcel = ((Parcelable) savedInstanceState.getParcelable("followingParcel"));
        followersParcel = ((Parcelable) savedInstanceState.getParcelable("followersParcel"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 17 and 50 are dispatched, to onActionResult and onSettingsResult, and
        // both get just the result code.
        switch (requestCode) {
            case  17 :
                this.onActionResult(resultCode);
                break;
            case  50 :
                this.onSettingsResult(resultCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void networkError(final String title, @Nullable final Exception e) {
        // Posts the superclass error handling to the UI thread with zero delay so it may be
        // reported from a worker thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FollowActivity_.super.networkError(title, e);
            }

        }
        , 0);
    }

    @Override
    void sendUserSessionToBackend(final int userId, final String platform, final String source, final String deepLink, final String medium, final String campaign, final String content) {
        // The superclass upload runs on a background thread; a thrown Throwable is passed to the
        // default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    FollowActivity_.super.sendUserSessionToBackend(userId, platform, source, deepLink, medium, campaign, content);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<FollowActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, FollowActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as context, so the fragment must be attached when this
            // runs.
            super(fragment.getActivity(), FollowActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), FollowActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment, then the platform fragment, then an Activity context; a
            // non-Activity context starts the activity without any result delivery.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Each setter puts its parcel under the key that injectExtras_ reads back with
         * getParcelable.
         */
        public FollowActivity_.IntentBuilder_ followingParcel(Parcelable followingParcel) {
            return super.extra("followingParcel", followingParcel);
        }

        public FollowActivity_.IntentBuilder_ followersParcel(Parcelable followersParcel) {
            return super.extra("followersParcel", followersParcel);
        }

    }

}
