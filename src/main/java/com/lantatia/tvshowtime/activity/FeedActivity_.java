/*
 * Subclass of FeedActivity that fills helper singletons, the feed type extra and any saved state
 * before the parent's onCreate, then sets activity_tz as the layout. Setting the layout notifies
 * onViewChanged, which looks up the toolbar and tab views and runs toolbar setup, where
 * FeedActivity picks its title from feed_type. feed_type survives recreation under the same key
 * used for the extra. IntentBuilder_ builds the launching Intent; networkError is moved to the
 * main thread and sendUserSessionToBackend to a background thread.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.ActivityHelper_;
import com.lantatia.tvshowtime.helper.DarkModeHelper_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.adapter.FeedAdapter;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeedActivity_
    extends FeedActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * One key serves the Intent extra, injectExtras_ and the saved-state bundle.
     */
    public final static String FEED_TYPE_EXTRA = "feed_type";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Routes the listener registration made in init_ to this activity's notifier, and restores
        // the previous notifier after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Views are looked up only here, after the parent's onCreate, so view fields are null
        // while that runs.
        setContentView(R.layout.activity_tz);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(this);
        darkModeHelper = DarkModeHelper_.getInstance_(this);
        activityHelper = ActivityHelper_.getInstance_(this);
        // The extra is read before saved state, so a restored feed_type wins on recreation.
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant re-runs the view lookup and toolbar setup against the new
        // layout.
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

    public static FeedActivity_.IntentBuilder_ intent(Context context) {
        return new FeedActivity_.IntentBuilder_(context);
    }

    public static FeedActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new FeedActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every view field is set before toolbar setup runs; an id the layout lacks leaves its
        // field null.
        bottomSheetLayout = hasViews.internalFindViewById(R.id.bottomSheet);
        contentFrame = hasViews.internalFindViewById(R.id.content);
        appBarLayout = hasViews.internalFindViewById(R.id.appbar);
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        toolbarTitle = hasViews.internalFindViewById(R.id.toolbar_title);
        toolbarSubtitle = hasViews.internalFindViewById(R.id.toolbar_subtitle);
        tabsWrapper = hasViews.internalFindViewById(R.id.tabsWrapper);
        tabs = hasViews.internalFindViewById(R.id.tabs);
        fitLayout = hasViews.internalFindViewById(R.id.fitLayout);
        // initToolbar reads feed_type, which init_ filled long before this point; unlike the
        // episode screen, no initViews step follows.
        initToolbar();
        initChildToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id_ = item.getItemId();
        // Both home ids go to homeSelected and consume the event; other items fall through to the
        // parent.
        if (id_ == android.R.id.home) {
            homeSelected();
            return true;
        }
        if (id_ == R.id.home) {
            homeSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void injectExtras_() {
        // With no extras, or with no feed_type key, feed_type keeps its current value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(FEED_TYPE_EXTRA)) {
                feed_type = ((FeedAdapter.FEED_TYPE) extras_.getSerializable(FEED_TYPE_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replaced Intent re-reads feed_type, but the toolbar title is not recomputed here.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The three parent toolbar and screen fields are saved under literal keys next to
        // feed_type.
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("displayToolbarIcon", displayToolbarIcon);
        savedInstanceState.putInt("toolbarTextColor", toolbarTextColor);
        savedInstanceState.putString("screenName", screenName);
        savedInstanceState.putSerializable(FEED_TYPE_EXTRA, feed_type);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // The bundle is null on a first launch, leaving feed_type as the extra set it.
        if (savedInstanceState == null) {
            return ;
        }
        displayToolbarIcon = savedInstanceState.getBoolean("displayToolbarIcon");
        toolbarTextColor = savedInstanceState.getInt("toolbarTextColor");
        screenName = savedInstanceState.getString("screenName");
        feed_type = ((FeedAdapter.FEED_TYPE) savedInstanceState.getSerializable(FEED_TYPE_EXTRA));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 17 and 50 get extra handling; others reach only the parent.
        switch (requestCode) {
            // action request
            case 17:
                onActionResult(resultCode);
                break;
            // settings request
            case 50:
                onSettingsResult(resultCode);
                break;
        }
    }

    @Override
    public void networkError(final String title, @Nullable final Exception ex) {
        // Posts the parent's handler to the main thread with no delay, so error reporting can
        // start from any thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FeedActivity_.super.networkError(title, ex);
            }

        }
        , 0L);
    }

    @Override
    void sendUserSessionToBackend(final int userId, final String siteId, final String source, final String deepLink, final String medium, final String campaign, final String content) {
        // Runs the parent's upload as a background task and returns to the caller at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    FeedActivity_.super.sendUserSessionToBackend(userId, siteId, source, deepLink, medium, campaign, content);
                } catch (Throwable e) {
                    // Failures go to the default uncaught-exception handler instead of vanishing
                    // inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<FeedActivity_.IntentBuilder_>
    {

        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, FeedActivity_.class);
        }

        /**
         * The fragment must be attached, since its host activity becomes the context.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), FeedActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment receives the result itself. An Activity context receives it with the
            // builder's options. Any other context starts the activity without a result.
            if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode);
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

        /**
         * Stores the enum as a Serializable extra, which injectExtras_ casts back to
         * FeedAdapter.FEED_TYPE.
         */
        public FeedActivity_.IntentBuilder_ feed_type(FeedAdapter.FEED_TYPE feed_type) {
            return super.extra(FEED_TYPE_EXTRA, feed_type);
        }

    }

}
