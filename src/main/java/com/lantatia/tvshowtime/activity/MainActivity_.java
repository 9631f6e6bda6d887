/*
 * Adds generated plumbing on top of MainActivity, and creation follows a fixed order. onCreate
 * fills the inherited helper fields, reads the first, query and fragment extras, restores saved
 * state and calls init(), all before the parent's onCreate. Each setContentView call then fires
 * onViewChanged, which looks up the layout's views and runs initToolbar. Four overridden methods
 * hand the parent's work to a background executor, and four others hand it to the UI thread. The
 * nested IntentBuilder_ writes extras under the same keys that injectExtras_ reads. Saved state
 * goes out in onSaveInstanceState and comes back in restoreSavedInstanceState_ under matching
 * string keys.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.internal.ScrimInsetsFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.FeedAdapter_;
import com.lantatia.tvshowtime.helper.CtaHelper_;
import com.lantatia.tvshowtime.helper.FacebookUtil_;
import com.lantatia.tvshowtime.helper.FollowUtil_;
import com.lantatia.tvshowtime.helper.TwitterUtil_;
import com.lantatia.tvshowtime.model.RestBlogPost;
import com.lantatia.tvshowtime.model.RestUnreadNotifications;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.view.UsersMedalsView;
import com.lantatia.tvshowtime.widget.HackyViewPager;
import com.lantatia.tvshowtime.widget.TZDrawerLayout;
import com.lantatia.tvshowtime.widget.TintableImageView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.sbrukhanda.fragmentviewpager.FragmentViewPager;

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
import org.parceler.Parcels;

/**
 * Subclass that injects beans, extras and saved state, binds views, and runs annotated methods on
 * their threads. Launch it through intent(...) so this class is the one instantiated.
 */
public final class MainActivity_
    extends MainActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance, and it reaches only the listeners registered while it is installed
     * as the current notifier during onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * These keys are shared by the IntentBuilder_ setters and injectExtras_, so renaming one side
     * alone leaves the field unset on launch.
     */
    public static final String FIRST_EXTRA = "first";
    public static final String QUERY_EXTRA = "query";
    public static final String FRAGMENT_EXTRA = "fragment";

    /**
     * Beans are keyed by their exact Class object, so a lookup under a supertype or interface
     * finds nothing.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void checkAppVersion(final long now) {
        // The parent's version check runs off the calling thread, so callers can invoke this from
        // the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MainActivity_.super.checkAppVersion(now);
                } catch (Throwable e) {
                    // Any Throwable is passed to the process-wide default handler rather than
                    // being dropped inside the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void markBlogPostRead(final RestBlogPost blogPost, final boolean dismissed) {
        // Runs on the background executor like checkAppVersion, and blogPost and dismissed are
        // captured as final for the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MainActivity_.super.markBlogPostRead(blogPost, dismissed);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void fetchUnread() {
        // Runs on the background executor, and any failure reaches the default uncaught handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MainActivity_.super.fetchUnread();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void networkError(@Nullable final Exception e, final Function0<Unit> refresh) {
        // The parent's handler runs on the UI thread through UiThreadExecutor, so background tasks
        // such as fetchUnread can report errors through it.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                MainActivity_.super.networkError(e, refresh);
            }
        }, 0L);
    }

    @Override
    public void networkError(final String message, @Nullable final Exception e) {
        // Same UI-thread dispatch as the other overload, carrying the message text instead of a
        // refresh callback.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                MainActivity_.super.networkError(message, e);
            }
        }, 0L);
    }

    @Override
    public void initPopup() {
        // Posted to the UI thread so the popup can be built from any calling thread.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                MainActivity_.super.initPopup();
            }
        }, 0L);
    }

    @Override
    public void updateAvailable() {
        // Runs on the UI thread, so background work such as checkAppVersion can call it.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                MainActivity_.super.updateAvailable();
            }
        }, 0L);
    }

    @Override
    public void updateUnread() {
        // Runs on the UI thread, so background work such as fetchUnread can call it to refresh the
        // unread display.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                MainActivity_.super.updateUnread();
            }
        }, 0L);
    }

    @Override
    public void sendUserSessionToBackend(final int userId, final String platform, final String source, final String deepLink, final String medium, final String campaign, final String content) {
        // All seven values are captured as final for the background task, and a failure reaches
        // the default uncaught handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MainActivity_.super.sendUserSessionToBackend(userId, platform, source, deepLink, medium, campaign, content);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * This notifier is installed before init_ so listeners registered during injection attach to
     * this activity. The previous notifier is put back afterwards.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so beans, extras and restored state are in place when the
        // base class starts.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(this);
        imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        followUtil = FollowUtil_.getInstance_(this);
        fbUtil = FacebookUtil_.getInstance_(this);
        twUtil = TwitterUtil_.getInstance_(this);
        ctaHelper = CtaHelper_.getInstance_(this);
        bus = OttoBus_.getInstance_(this);
        feedAdapter = FeedAdapter_.getInstance_(this);
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
        // init() runs last, so it sees the helpers, the extras and any restored state.
        init();
    }

    private void injectExtras_() {
        // Reads from getIntent(), which on a call from setIntent is already the new intent.
        Bundle extras_ = getIntent().getExtras();
        // Keys missing from the intent leave fields unchanged.
        if (extras_!= null) {
            if (extras_.containsKey(FIRST_EXTRA)) {
                // The value is cast to Boolean, so a present key holding null sets first to null,
                // and a non-Boolean value throws ClassCastException.
                first = ((Boolean) extras_.getSerializable(FIRST_EXTRA));
            }
            if (extras_.containsKey(QUERY_EXTRA)) {
                query = extras_.getString(QUERY_EXTRA);
            }
            if (extras_.containsKey(FRAGMENT_EXTRA)) {
                // Same as first: a present key holding null sets fragment to null.
                fragment = ((Integer) extras_.getSerializable(FRAGMENT_EXTRA));
            }
        }
    }

    public static MainActivity_.IntentBuilder_ intent(Context context) {
        return new MainActivity_.IntentBuilder_(context);
    }

    /**
     * The builder takes its context from fragment.getActivity(), so the fragment should be
     * attached to an activity when this is called.
     */
    public static MainActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MainActivity_.IntentBuilder_(fragment);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both menu resources inflate into the same Menu, and the item lookups below search the
        // combined result.
        getMenuInflater().inflate(R.menu.main, menu);
        getMenuInflater().inflate(R.menu.notifications, menu);
        // findItem returns null for an id that neither resource defines, so these fields may be
        // null.
        menuSearch = menu.findItem(R.id.menuSearch);
        menuAddShow = menu.findItem(R.id.menuAddShow);
        menuNotifications = menu.findItem(R.id.menuNotifications);
        menuDebug = menu.findItem(R.id.menuDebug);
        menuLocal = menu.findItem(R.id.menuLocal);
        menuPreprod = menu.findItem(R.id.menuPreprod);
        menuProd = menu.findItem(R.id.menuProd);
        // The item fields are assigned before the parent runs, so the parent's onCreateOptionsMenu
        // can already use them.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The first matching id wins and returns true, and any id not matched here falls through
        // to the parent.
        int itemId_ = item.getItemId();
        // Both the platform home id and the app's own home id lead to homeSelected.
        if (itemId_ == android.R.id.home) {
            homeSelected();
            return true;
        }
        if (itemId_ == R.id.menuSearch) {
            menuSearch();
            return true;
        }
        if (itemId_ == R.id.menuAddShow) {
            menuAddShow();
            return true;
        }
        if (itemId_ == R.id.menuNotifications) {
            menuNotifications();
            return true;
        }
        if (itemId_ == R.id.menuDebug) {
            menuDebug();
            return true;
        }
        if (itemId_ == R.id.menuLocal) {
            menuLocal();
            return true;
        }
        if (itemId_ == R.id.menuPreprod) {
            menuPreprod();
            return true;
        }
        if (itemId_ == R.id.menuProd) {
            menuProd();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The parent saves first, and the keys written below must match those read in
        // restoreSavedInstanceState_.
        super.onSaveInstanceState(outState);
        outState.putBoolean("displayToolbarIcon", displayToolbarIcon);
        outState.putInt("toolbarTextColor", toolbarTextColor);
        outState.putString("screenName", screenName);
        outState.putString("query", query);
        outState.putSerializable("fragment", fragment);
        // run is wrapped with Parceler so that a RestUnreadNotifications can be stored as a
        // Parcelable.
        outState.putParcelable("run", Parcels.wrap(run));
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A first launch has no saved Bundle, so the fields keep their injected or default values.
        if (savedInstanceState == null) {
            return ;
        }
        // A missing key falls back to the Bundle default: false for displayToolbarIcon and 0 for
        // toolbarTextColor.
        displayToolbarIcon = savedInstanceState.getBoolean("displayToolbarIcon");
        toolbarTextColor = savedInstanceState.getInt("toolbarTextColor");
        screenName = savedInstanceState.getString("screenName");
        // This runs after injectExtras_, so on recreation the saved query and fragment replace
        // whatever the intent extras supplied.
        query = savedInstanceState.getString("query");
        fragment = ((Integer) savedInstanceState.getSerializable("fragment"));
        run = ((RestUnreadNotifications) Parcels.unwrap(savedInstanceState.getParcelable("run")));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parent always sees the result first, and only request codes 7 and 9 are then routed
        // to a handler here.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case  7:
                onActionResult(resultCode);
                break;
            case  9:
                onSettingsResult(resultCode);
                break;
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a view of the wrong type only fails at the typed assignment in
        // onViewChanged.
        return ((T) findViewById(id));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification comes after the parent has attached the layout, so onViewChanged finds
        // the new views.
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

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Only keys present in the new intent overwrite their fields, and saved state is not
        // reapplied.
        injectExtras_();
    }

    /**
     * Called after every setContentView, so views are bound again each time and the toolbars are
     * set up again. A view missing from the layout leaves its field null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.appBarLayout));
        toolbarShadow = hasViews.internalFindViewById(R.id.toolbarShadow);
        bottomSheet = ((BottomSheetLayout) hasViews.internalFindViewById(R.id.bottomSheet));
        toolbarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.toolbarLayout));
        contentFrame = ((ViewGroup) hasViews.internalFindViewById(R.id.contentFrame));
        bottomSheetLayout = ((BottomSheetLayout) hasViews.internalFindViewById(R.id.bottomSheetLayout));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        toolbarTitle = ((TextView) hasViews.internalFindViewById(R.id.toolbarTitle));
        toolbarSubtitle = ((TextView) hasViews.internalFindViewById(R.id.toolbarSubtitle));
        tabsWrapper = hasViews.internalFindViewById(R.id.tabsWrapper);
        tabs = ((SmartTabLayout) hasViews.internalFindViewById(R.id.tabs));
        fitLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.fitLayout));
        drawerLayout = ((TZDrawerLayout) hasViews.internalFindViewById(R.id.drawerLayout));
        notificationsDrawer = ((ScrimInsetsFrameLayout) hasViews.internalFindViewById(R.id.notificationsDrawer));
        bottomNavigation = ((AHBottomNavigation) hasViews.internalFindViewById(R.id.bottomNavigation));
        announcement = hasViews.internalFindViewById(R.id.announcement);
        announcementDismiss = ((TintableImageView) hasViews.internalFindViewById(R.id.announcementDismiss));
        announcementTitle = ((TextView) hasViews.internalFindViewById(R.id.announcementTitle));
        episodeTitle = ((TextView) hasViews.internalFindViewById(R.id.episodeTitle));
        followingCommentators = ((UsersMedalsView) hasViews.internalFindViewById(R.id.followingCommentators));
        numberOfComments = ((TextView) hasViews.internalFindViewById(R.id.numberOfComments));
        showPoster = ((ImageView) hasViews.internalFindViewById(R.id.showPoster));
        mainPager = ((FragmentViewPager) hasViews.internalFindViewById(R.id.mainPager));
        notificationsPager = ((HackyViewPager) hasViews.internalFindViewById(R.id.notificationsPager));
        notificationsTabs = ((TabLayout) hasViews.internalFindViewById(R.id.notificationsTabs));
        notificationsPagerWrapper = hasViews.internalFindViewById(R.id.notificationsPagerWrapper);
        // initToolbar runs after every field above is assigned, so it can rely on the toolbar
        // views bound in this pass.
        initToolbar();
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // The cast is unchecked, and an absent class returns null.
        return ((T) beans_.get(beanClass));
    }

    /**
     * Builds the intent for this activity and starts it, for a result when asked, from a fragment
     * or a context.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MainActivity_.IntentBuilder_>
    {

        /**
         * Stays null when the builder is made from a Context, and startForResult checks it to
         * choose the launch path.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MainActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MainActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starting from the fragment sends the result to that fragment, not its activity.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    // lastOptions passes on any activity options set on the builder.
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A plain Context cannot receive a result, so the activity starts without one
                    // and requestCode goes unused.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        public MainActivity_.IntentBuilder_ first(Boolean first) {
            // Stored under FIRST_EXTRA, which injectExtras_ reads back as a Boolean.
            return super.extra(FIRST_EXTRA, first);
        }

        public MainActivity_.IntentBuilder_ query(String query) {
            return super.extra(QUERY_EXTRA, query);
        }

        public MainActivity_.IntentBuilder_ fragment(Integer fragment) {
            // A null argument still stores the key, so injectExtras_ would then set fragment to
            // null.
            return super.extra(FRAGMENT_EXTRA, fragment);
        }

    }

}
