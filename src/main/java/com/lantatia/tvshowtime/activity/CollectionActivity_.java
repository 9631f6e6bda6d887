/*
 * Adds the wiring that CollectionActivity's annotations ask for. onCreate installs this activity's
 * view-change notifier and fills in the injected helpers, the extras and the saved state before
 * the superclass runs. It then inflates the layout, and that triggers onViewChanged to bind the
 * views and set up the toolbars. The extras are read again whenever the intent is replaced, and
 * the same fields go into and come back from the saved-state bundle. The nested IntentBuilder_
 * builds intents that carry these extras and starts the activity from a context, a platform
 * fragment or a support fragment.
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

public final class CollectionActivity_ extends CollectionActivity implements HasViews, OnViewChangedListener {

    /**
     * These keys must match in three places: the builder setters that write them, injectExtras_
     * that reads them, and the names the fields use in saved state.
     */
    public final static String COLLECTION_ID_EXTRA = "collectionId";
    public final static String COLLECTION_PARCEL_EXTRA = "collectionParcel";
    public final static String SCROLL_TO_INDEX_EXTRA = "scrollToIndex";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers this activity on whichever notifier is current, so this activity's own
        // notifier has to be swapped in first. The previous notifier is restored after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the helpers, extras and restored state are already set
        // when the superclass's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the override below, which notifies onViewChangedNotifier_, and that
        // notifier calls onViewChanged because init_ registered this activity on it.
        setContentView(R.layout.activity_tz);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. T is taken from the caller's assignment, so a view of the wrong
        // type fails with a ClassCastException there. A missing id yields null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(this);
        darkModeHelper = DarkModeHelper_.getInstance_(this);
        activityHelper = ActivityHelper_.getInstance_(this);
        // Extras are injected before the saved state is restored, so on recreation the values from
        // the bundle overwrite the ones from the intent.
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies the notifier, so the view fields are bound again
        // whenever the content is replaced.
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
     * One factory per kind of caller. The fragment variants let startForResult deliver the result
     * to that fragment.
     */
    public static CollectionActivity_.IntentBuilder_ intent(Context context) {
        return new CollectionActivity_.IntentBuilder_(context);
    }

    public static CollectionActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new CollectionActivity_.IntentBuilder_(fragment);
    }

    public static CollectionActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new CollectionActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each view is looked up by id in the inflated layout. An id that is missing from the
        // layout leaves its field null.
        bottomSheet = ((BottomSheetLayout) hasViews.internalFindViewById(R.id.bottomSheet));
        contentFrame = ((ViewGroup) hasViews.internalFindViewById(R.id.contentFrame));
        toolbarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.toolbarLayout));
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.appBarLayout));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tabsWrapper = hasViews.internalFindViewById(R.id.tabsWrapper);
        tabs = ((SmartTabLayout) hasViews.internalFindViewById(R.id.tabs));
        fitLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.fitLayout));
        // Called only after every view field above has been assigned.
        initToolbar();
        initChildToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId_ = item.getItemId();
        // Both the platform home id and the app's own R.id.home go to homeSelected and consume the
        // event. Any other item falls through to the superclass.
        if (itemId_ == android.R.id.home) {
            homeSelected();
            return true;
        } else if (itemId_ == R.id.home) {
            homeSelected();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * A field is assigned only when its key is present, so an extra that is absent leaves the
     * field at its current value.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(COLLECTION_PARCEL_EXTRA)) {
                collectionParcel = ((Parcelable) extras_.getParcelable(COLLECTION_PARCEL_EXTRA));
            }
            if (extras_.containsKey(COLLECTION_ID_EXTRA)) {
                collectionId = ((String) extras_.getString(COLLECTION_ID_EXTRA));
            }
            if (extras_.containsKey(SCROLL_TO_INDEX_EXTRA)) {
                // The Integer is stored as a Serializable, so a null scroll index survives the
                // round trip.
                scrollToIndex = ((Integer) extras_.getSerializable(SCROLL_TO_INDEX_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Injects the extras again so the fields follow the new intent. Keys the new intent lacks
        // keep their previous values.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Also saves three fields declared by the superclass, so that restoreSavedInstanceState_
        // can bring them back together with the extras.
        savedInstanceState.putBoolean("displayToolbarIcon", displayToolbarIcon);
        savedInstanceState.putInt("toolbarTextColor", toolbarTextColor);
        savedInstanceState.putString("screenName", screenName);
        savedInstanceState.putParcelable("collectionParcel", collectionParcel);
        savedInstanceState.putString("collectionId", collectionId);
        savedInstanceState.putSerializable("scrollToIndex", scrollToIndex);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On a first launch there is no bundle, so the values injected from the extras stay in
        // place.
        if (savedInstanceState == null) {
            return ;
        }
        // Every key is read without a presence check. A missing boolean or int comes back as false
        // or 0, and a missing object comes back as null.
        displayToolbarIcon = savedInstanceState.getBoolean("displayToolbarIcon");
        toolbarTextColor = savedInstanceState.getInt("toolbarTextColor");
        screenName = savedInstanceState.getString("screenName");
        collectionParcel = ((Parcelable) savedInstanceState.getParcelable("collectionParcel"));
        collectionId = savedInstanceState.getString("collectionId");
        scrollToIndex = ((Integer) savedInstanceState.getSerializable("scrollToIndex"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 17 goes to onActionResult and 50 goes to onSettingsResult, each with only
        // the result code. Any other code is left to the superclass call above.
        if (requestCode != 17) {
            if (requestCode == 50) {
                onSettingsResult(resultCode);
            }
        } else {
            onActionResult(resultCode);
        }
    }

    @Override
    public void networkError(final String title, @Nullable final Exception e) {
        // Re-posts the superclass call to the UI thread executor with an empty id and no delay, so
        // callers on any thread end up in the original method on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CollectionActivity_.super.networkError(title, e);
            }
        }, 0L);
    }

    @Override
    void sendUserSessionToBackend(final int userId, final String platform, final String source, final String deepLink, final String medium, final String campaign, final String content) {
        // Runs the superclass upload on the background executor with an empty id, no delay and an
        // empty serial.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    CollectionActivity_.super.sendUserSessionToBackend(userId, platform, source, deepLink, medium, campaign, content);
                } catch (Throwable e) {
                    // Any failure in the upload is handed to the thread's default
                    // uncaught-exception handler instead of being swallowed by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<CollectionActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CollectionActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as the context, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), CollectionActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), CollectionActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tries each launcher in order: the support fragment first, then the platform fragment,
         * then an Activity context. A plain context only starts the activity, so requestCode is
         * not used and no result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
         * Each setter stores one extra under its key and returns the builder, so calls can be
         * chained before the activity is started.
         */
        public CollectionActivity_.IntentBuilder_ collectionParcel(Parcelable collectionParcel) {
            return ((CollectionActivity_.IntentBuilder_) super.extra(COLLECTION_PARCEL_EXTRA, collectionParcel));
        }

        public CollectionActivity_.IntentBuilder_ collectionId(String collectionId) {
            return ((CollectionActivity_.IntentBuilder_) super.extra(COLLECTION_ID_EXTRA, collectionId));
        }

        public CollectionActivity_.IntentBuilder_ scrollToIndex(Integer scrollToIndex) {
            return ((CollectionActivity_.IntentBuilder_) super.extra(SCROLL_TO_INDEX_EXTRA, scrollToIndex));
        }
    }
}
