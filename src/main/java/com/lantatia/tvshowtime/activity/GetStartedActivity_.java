/*
 * Wires the onboarding activity to its views, helper singletons, intent extras, saved state and
 * event bus, and moves selected base methods onto the right thread. In onCreate, extras and saved
 * state are injected into fields, init() runs and the bus is registered, all before the base
 * onCreate. Setting the layout afterwards triggers onViewChanged, which binds the views and then
 * calls initToolbar and initViews. UI methods are posted to the main thread and network or marking
 * methods go to BackgroundExecutor, so callers return before the work has run. IntentBuilder_
 * builds the launch intent with the same extra keys the activity reads back.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.FacebookUtil_;
import com.lantatia.tvshowtime.helper.FollowUtil_;
import com.lantatia.tvshowtime.helper.TwitterUtil_;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import java.util.ArrayList;
import java.util.Collection;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class GetStartedActivity_
    extends GetStartedActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each key serves both as the intent extra name and as the saved-state key for the same field,
     * so renaming one changes both paths.
     */
    public final static String INTENT_DATA_EXTRA = "intentData";
    public final static String OPENED_FROM_BANNER_EXTRA = "openedFromBanner";
    public final static String M_STEP_EXTRA = "mStep";
    public final static String FINISH_SETUP_EXTRA = "finishSetup";
    public final static String SETUP_PROGRESS_EXTRA = "setupProgress";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is swapped in so that the registration inside init_ attaches
        // this activity to its own notifier; the previous one is restored once injection is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate, so the base onCreate already sees the helpers,
        // extras and restored fields.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Views are not bound until here: this call fires notifyViewChanged, which runs
        // onViewChanged and with it initToolbar and initViews.
        setContentView(R.layout.activity_tz);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a view of the wrong type only fails where the result is
        // assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(this);
        twUtil = TwitterUtil_.getInstance_(this);
        fbUtil = FacebookUtil_.getInstance_(this);
        followUtil = FollowUtil_.getInstance_(this);
        // Saved state is restored after the extras, so after a recreation the saved values win
        // over those in the launch intent.
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        // init() runs once every helper and field is set but before the bus registration and
        // before any view exists.
        init();
        bus.register(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies the listener, so views are rebound whatever form
        // of the layout is set.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static GetStartedActivity_.IntentBuilder_ intent(Context context) {
        return new GetStartedActivity_.IntentBuilder_(context);
    }

    public static GetStartedActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new GetStartedActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id missing from the layout, so each of these fields can
        // be null with a layout that lacks it.
        bottomSheetLayout = ((BottomSheetLayout) hasViews.internalFindViewById(R.id.bottomsheet));
        contentFrame = ((ViewGroup) hasViews.internalFindViewById(R.id.content_frame));
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.appbar));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        toolbarTitle = ((TextView) hasViews.internalFindViewById(R.id.toolbar_title));
        toolbarSubtitle = ((TextView) hasViews.internalFindViewById(R.id.toolbar_subtitle));
        tabsWrapper = hasViews.internalFindViewById(R.id.tabsWrapper);
        tabs = ((SmartTabLayout) hasViews.internalFindViewById(R.id.tabs));
        fitLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.fitLayout));
        loading = hasViews.internalFindViewById(R.id.loading);
        // Toolbar setup precedes initViews, so initViews can count on toolbar being configured.
        initToolbar();
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.get_started, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Only the home/up item is handled here and consumed; every other item goes to the
            // base class.
            case android.R.id.home:
                homeSelected();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Only keys present in the extras overwrite fields; absent keys leave the fields' current
        // values.
        if (extras_!= null) {
            if (extras_.containsKey(M_STEP_EXTRA)) {
                mStep = ((Integer) extras_.getSerializable(M_STEP_EXTRA));
            }
            if (extras_.containsKey(SETUP_PROGRESS_EXTRA)) {
                setupProgress = ((Boolean) extras_.getSerializable(SETUP_PROGRESS_EXTRA));
            }
            if (extras_.containsKey(FINISH_SETUP_EXTRA)) {
                finishSetup = ((Boolean) extras_.getSerializable(FINISH_SETUP_EXTRA));
            }
            if (extras_.containsKey(OPENED_FROM_BANNER_EXTRA)) {
                openedFromBanner = ((Boolean) extras_.getSerializable(OPENED_FROM_BANNER_EXTRA));
            }
            if (extras_.containsKey(INTENT_DATA_EXTRA)) {
                intentData = ((Uri) extras_.getParcelable(INTENT_DATA_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacement intent is read again, so extras sent later overwrite the injected fields.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each value put here is read back under the same key in restoreSavedInstanceState_.
        outState.putBoolean("displayToolbarIcon", displayToolbarIcon);
        outState.putInt("toolbarTextColor", toolbarTextColor);
        outState.putString("screenName", screenName);
        outState.putSerializable(M_STEP_EXTRA, mStep);
        outState.putSerializable(SETUP_PROGRESS_EXTRA, setupProgress);
        outState.putSerializable(FINISH_SETUP_EXTRA, finishSetup);
        outState.putSerializable(OPENED_FROM_BANNER_EXTRA, openedFromBanner);
        outState.putParcelable(INTENT_DATA_EXTRA, intentData);
        outState.putSerializable("selectedShows", selectedShows);
        outState.putInt("totalSteps", totalSteps);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A first launch has no saved state, so the fields keep the values taken from the extras.
        if (savedInstanceState == null) {
            return ;
        }
        displayToolbarIcon = savedInstanceState.getBoolean("displayToolbarIcon");
        toolbarTextColor = savedInstanceState.getInt("toolbarTextColor");
        screenName = savedInstanceState.getString("screenName");
        // A key missing from the bundle makes getSerializable return null, which is then stored in
        // the field.
        mStep = ((Integer) savedInstanceState.getSerializable(M_STEP_EXTRA));
        setupProgress = ((Boolean) savedInstanceState.getSerializable(SETUP_PROGRESS_EXTRA));
        finishSetup = ((Boolean) savedInstanceState.getSerializable(FINISH_SETUP_EXTRA));
        openedFromBanner = ((Boolean) savedInstanceState.getSerializable(OPENED_FROM_BANNER_EXTRA));
        intentData = ((Uri) savedInstanceState.getParcelable(INTENT_DATA_EXTRA));
        selectedShows = ((ArrayList) savedInstanceState.getSerializable("selectedShows"));
        totalSteps = savedInstanceState.getInt("totalSteps");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 17 goes to onActionResult and 50 to onSettingsResult; results with
            // other codes are only passed to the base class.
            case 17:
                onActionResult(resultCode);
                break;
            case 50:
                onSettingsResult(resultCode);
                break;
        }
    }

    @Override
    public void networkError(final String message, @Nullable final Exception e) {
        // The base handler is queued through UiThreadExecutor, so it runs on the main thread even
        // when the network callback fires on a worker.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                GetStartedActivity_.super.networkError(message, e);
            }

        }
        , 0L);
    }

    @Override
    void updateView(final boolean addToBackStack) {
        // On the main thread the base call runs at once; from any other thread it is queued
        // instead.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateView(addToBackStack);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    GetStartedActivity_.super.updateView(addToBackStack);
                }

            }
            , 0L);
        }
    }

    @Override
    void finishSetup() {
        // This is queued even when called from the main thread, so the caller continues before
        // setup is actually finished.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                GetStartedActivity_.super.finishSetup();
            }

        }
        , 0L);
    }

    @Override
    void finish(final int nbShows) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                GetStartedActivity_.super.finish(nbShows);
            }

        }
        , 0L);
    }

    @Override
    void loading() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                GetStartedActivity_.super.loading();
            }

        }
        , 0L);
    }

    @Override
    void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                GetStartedActivity_.super.loaded();
            }

        }
        , 0L);
    }

    @Override
    void sendUserSessionToBackend(final int userId, final String platform, final String source, final String deepLink, final String medium, final String campaign, final String content) {
        // The base call runs on a BackgroundExecutor thread; a throw there is passed to the
        // default uncaught exception handler rather than being lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    GetStartedActivity_.super.sendUserSessionToBackend(userId, platform, source, deepLink, medium, campaign, content);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Fetching seasons data is moved off the main thread in the same way as the session upload.
     */
    @Override
    public void getSeasonsData() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    GetStartedActivity_.super.getSeasonsData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void markShows(final Collection<RestShow> rs) {
        // Marking runs on a background thread, so the collection it gets should not be changed by
        // the caller after this returns.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    GetStartedActivity_.super.markShows(rs);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void sendEvents(final Collection<RestShow> rs) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    GetStartedActivity_.super.sendEvents(rs);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void addAsfriend(final int user_id) {
        // Adding a friend also runs off the main thread and reports failures through the default
        // handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    GetStartedActivity_.super.addAsfriend(user_id);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This undoes the registration made in init_; it happens after super.onDestroy, so events
        // can still arrive while the base teardown runs.
        bus.unregister(this);
    }

    /**
     * Builds an intent aimed at this activity; the chained setters store values under the keys
     * that injectExtras_ reads.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<GetStartedActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, GetStartedActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context, and the fragment is kept so that
            // results come back to it.
            super(fragment.getActivity(), GetStartedActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // With a fragment the result goes to that fragment; with an Activity context it goes
            // to the activity; any other context starts the activity without a request code, so no
            // result comes back.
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

        public GetStartedActivity_.IntentBuilder_ mStep(Integer mStep) {
            // The literal key equals M_STEP_EXTRA, so both sides read and write the same extra.
            return super.extra("mStep", mStep);
        }

        public GetStartedActivity_.IntentBuilder_ setupProgress(Boolean setupProgress) {
            return super.extra("setupProgress", setupProgress);
        }

        public GetStartedActivity_.IntentBuilder_ finishSetup(Boolean finishSetup) {
            return super.extra("finishSetup", finishSetup);
        }

        public GetStartedActivity_.IntentBuilder_ openedFromBanner(Boolean openedFromBanner) {
            return super.extra("openedFromBanner", openedFromBanner);
        }

        public GetStartedActivity_.IntentBuilder_ intentData(Uri intentData) {
            return super.extra("intentData", intentData);
        }

    }

}
