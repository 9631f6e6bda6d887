/*
 * Wires the annotated SearchActivity into Android: it looks up system services and singleton
 * helpers, reads intent extras, restores saved fields, calls init() and registers on the default
 * EventBus, all before the base onCreate. Setting the content view triggers onViewChanged, which
 * binds views by id and then runs the toolbar setup and initViews. Methods marked for the UI
 * thread or background are overridden to hand the base implementation to an executor. A nested
 * builder creates intents with the same extra keys that are read back on creation.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.ActivityHelper_;
import com.lantatia.tvshowtime.helper.DarkModeHelper_;
import com.lantatia.tvshowtime.helper.TwitterUtil_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class SearchActivity_ extends SearchActivity implements HasViews, OnViewChangedListener {

    /**
     * These keys are shared by the builder setters, injectExtras_ and the saved-state bundle, so
     * renaming one breaks the round trip.
     */
    public static final String QUERY_EXTRA = "query";
    public static final String SHOW_EXTRA = "show";
    public static final String PRODUCT_EXTRA = "product";
    public static final String USER_EXTRA = "user";
    public static final String TWITTER_EXTRA = "twitter";
    /**
     * Collects the view listeners registered during init_; onCreate makes it the current notifier
     * only while init_ and super.onCreate run, then restores the previous one.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Services, extras, restored state, the adapter built in init() and the bus registration
        // are all in place before the base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after onCreate so that binding views and initViews run only once the fields above
        // exist.
        setContentView(R.layout.activity_search);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(this);
        darkModeHelper = DarkModeHelper_.getInstance_(this);
        activityHelper = ActivityHelper_.getInstance_(this);
        twUtil = TwitterUtil_.getInstance_(this);
        // Extras are read before saved state, so on recreation the saved values overwrite the
        // intent's values.
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        // init() runs after restore, so the screen name it sets replaces any restored one.
        init();
        // Paired with unregister in onDestroy; registering here means onSearchEvent can receive
        // events even before views are bound.
        this.bus.register(this);
    }

    /**
     * All three setContentView variants notify, so views are bound however the content is set.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
     * A missing id yields null from findViewById; initViews runs last because it needs tabLayout,
     * pager and appBarLayout bound.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        bottomSheetLayout = (BottomSheetLayout) hasViews.internalFindViewById(R.id.bottomsheet);
        contentFrame = (ViewGroup) hasViews.internalFindViewById(R.id.content_frame);
        appBarLayout = (AppBarLayout) hasViews.internalFindViewById(R.id.appbar);
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        toolbarTitle = (TextView) hasViews.internalFindViewById(R.id.toolbar_title);
        toolbarSubtitle = (TextView) hasViews.internalFindViewById(R.id.toolbar_subtitle);
        tabsWrapper = hasViews.internalFindViewById(R.id.tabsWrapper);
        tabs = (SmartTabLayout) hasViews.internalFindViewById(R.id.tabs);
        fitLayout = (ViewGroup) hasViews.internalFindViewById(R.id.fitLayout);
        coordinatorLayout = (CoordinatorLayout) hasViews.internalFindViewById(R.id.coordinatorLayout);
        tabLayout = (TabLayout) hasViews.internalFindViewById(R.id.tabLayout);
        pager = (ViewPager) hasViews.internalFindViewById(R.id.pager);
        initToolbar();
        initChildToolbar();
        initViews();
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * The fragment must be attached, since its activity becomes the intent context.
     */
    public static IntentBuilder_ intent(androidx.fragment.app.Fragment fragmentSupport) {
        return new IntentBuilder_(fragmentSupport);
    }

    /**
     * menuSearch is looked up before calling the base method, because the base implementation
     * reads it to build the SearchView.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.search, menu);
        menuSearch = menu.findItem(R.id.menuSearch);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both the platform home id and the app's own home id lead to homeSelected.
        switch (item.getItemId()) {
            case android.R.id.home:
                homeSelected();
                return true;
            case R.id.home:
                homeSelected();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * A field changes only when its key is present, so absent extras keep their current values;
     * the flags are read as Serializable, so a non-Boolean value would fail the cast.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(QUERY_EXTRA)) {
                query = extras_.getString(QUERY_EXTRA);
            }
            if (extras_.containsKey(SHOW_EXTRA)) {
                show = (Boolean) extras_.getSerializable(SHOW_EXTRA);
            }
            if (extras_.containsKey(PRODUCT_EXTRA)) {
                product = (Boolean) extras_.getSerializable(PRODUCT_EXTRA);
            }
            if (extras_.containsKey(USER_EXTRA)) {
                user = (Boolean) extras_.getSerializable(USER_EXTRA);
            }
            if (extras_.containsKey(TWITTER_EXTRA)) {
                twitter = (Boolean) extras_.getSerializable(TWITTER_EXTRA);
            }
        }
    }

    /**
     * A replacement intent reapplies its extras onto the same fields.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Saves the base activity's toolbar fields and screen name along with this screen's query and
     * flags, under the keys read back below.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("displayToolbarIcon", displayToolbarIcon);
        outState.putInt("toolbarTextColor", toolbarTextColor);
        outState.putString("screenName", screenName);
        outState.putString("query", query);
        outState.putSerializable("show", show);
        outState.putSerializable("product", product);
        outState.putSerializable("user", user);
        outState.putSerializable("twitter", twitter);
    }

    /**
     * A null bundle means a fresh start, so nothing is restored and the extras stay in effect.
     */
    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        displayToolbarIcon = savedInstanceState.getBoolean("displayToolbarIcon");
        toolbarTextColor = savedInstanceState.getInt("toolbarTextColor");
        screenName = savedInstanceState.getString("screenName");
        query = savedInstanceState.getString("query");
        show = (Boolean) savedInstanceState.getSerializable("show");
        product = (Boolean) savedInstanceState.getSerializable("product");
        user = (Boolean) savedInstanceState.getSerializable("user");
        twitter = (Boolean) savedInstanceState.getSerializable("twitter");
    }

    /**
     * Request code 17 goes to onActionResult and 50 to onSettingsResult; other codes are handled
     * only by the base call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 17:
                onActionResult(resultCode);
                break;
            case 50:
                onSettingsResult(resultCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void networkError(final String title, @Nullable final Exception e) {
        // Runs the base implementation on the main thread with no delay.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SearchActivity_.super.networkError(title, e);
            }
        }, 0L);
    }

    @Override
    public void search(final String query) {
        // Posted to the main thread even when already on it, so callers such as onSearchEvent
        // return before the SearchView changes.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SearchActivity_.super.search(query);
            }
        }, 0L);
    }

    @Override
    void sendUserSessionToBackend(final int userId, final String platform, final String source,
                                  final String deepLink, final String medium, final String campaign, final String content) {
        // Runs on the background executor; any throwable is passed to the default
        // uncaught-exception handler rather than lost in the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    SearchActivity_.super.sendUserSessionToBackend(userId, platform, source, deepLink, medium, campaign, content);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void fetchProfileShows() {
        // Runs the fetch off the main thread, so load() does not wait for the network request to
        // finish.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    SearchActivity_.super.fetchProfileShows();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after the base teardown, balancing the register call in init_.
        this.bus.unregister(this);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SearchActivity_.class);
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragmentSupport) {
            super(fragmentSupport.getActivity(), SearchActivity_.class);
            fragmentSupport_ = fragmentSupport;
        }

        /**
         * A fragment starts the activity so the result returns to that fragment; an Activity
         * context uses the stored options; any other context starts plainly, dropping the request
         * code so no result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Each setter stores its value under the same key that injectExtras_ looks for.
         */
        public IntentBuilder_ query(String query) {
            return (IntentBuilder_) super.extra("query", query);
        }

        public IntentBuilder_ show(Boolean show) {
            return (IntentBuilder_) super.extra("show", show);
        }

        public IntentBuilder_ product(Boolean product) {
            return (IntentBuilder_) super.extra("product", product);
        }

        public IntentBuilder_ user(Boolean user) {
            return (IntentBuilder_) super.extra("user", user);
        }

        public IntentBuilder_ twitter(Boolean twitter) {
            return (IntentBuilder_) super.extra("twitter", twitter);
        }
    }
}
