/*
 * Provides the concrete ShowActivity that is actually launched, and wires it up during onCreate.
 * Before super.onCreate it fetches the helper singletons, reads the intent extras and then the
 * saved state, so restored values override extras. Setting the content view notifies
 * onViewChanged, which binds the views and then runs initToolbar, initChildToolbar and initViews
 * in that order. networkError is moved to the UI thread and sendUserSessionToBackend to a
 * background thread. IntentBuilder_ builds launch intents whose extra keys match the field names
 * the activity reads back.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.ActivityHelper_;
import com.lantatia.tvshowtime.helper.DarkModeHelper_;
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

public final class ShowActivity_ extends ShowActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-activity notifier that receives view-change registrations made while onCreate is in
     * progress.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean store keyed by class, so there is one instance per class and a later put replaces an
     * earlier one.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();
    /**
     * Each key equals the matching field name and the key used in the saved state bundle, so
     * extras and state stay interchangeable.
     */
    public final static String SHOW_PARCEL_EXTRA = "showParcel";
    public final static String SHOW_ID_EXTRA = "showId";
    public final static String EPISODE_ID_EXTRA = "episodeId";
    public final static String COMMENT_PARCEL_EXTRA = "commentParcel";
    public final static String LEADERBOARD_EXTRA = "leaderboard";
    public final static String SCROLL_TO_REPLIES_EXTRA = "scrollToReplies";
    public final static String REPLY_EXTRA = "reply";
    public final static String COMMENTS_EXTRA = "comments";
    public final static String FOLLOWING_FIRST_EXTRA = "followingFirst";
    public final static String FEATURED_FIRST_EXTRA = "featuredFirst";
    public final static String SCROLL_TO_COMMENT_EXTRA = "scrollToComment";
    public final static String UNREAD_EXTRA = "unread";
    public final static String LAST_EXTRA = "last";
    public final static String COMMENT_ID_EXTRA = "commentId";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is swapped in for init_ and super.onCreate, so static
        // registerOnViewChangedListener calls, including the one in init_, land on
        // onViewChangedNotifier_. The previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ must run before super.onCreate because the parent onCreate uses app,
        // activityHelper and darkModeHelper, which are assigned here.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // In this class the layout is set only after super.onCreate returns, so the view fields
        // stay unbound while the parent's onCreate runs.
        setContentView(R.layout.activity_simple_appbar);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = ((TVShowTimeApplication_) TVShowTimeApplication_.getInstance());
        trackingHelper = TrackingHelper_.getInstance_(this);
        darkModeHelper = DarkModeHelper_.getInstance_(this);
        activityHelper = ActivityHelper_.getInstance_(this);
        injectExtras_();
        // Runs after extras, so on recreation every annotated field takes the saved value rather
        // than the intent's.
        restoreSavedInstanceState_(savedInstanceState);
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Only keys that are present overwrite a field. An intent carrying only showId=5 and
        // leaderboard=true leaves comments at false, so load() reaches the leaderboard branch.
        if (extras_!= null) {
            if (extras_.containsKey(SHOW_PARCEL_EXTRA)) {
                // Parcelables are read with getParcelable, boxed numbers and flags with
                // getSerializable plus a cast, and commentId with getString, matching how
                // IntentBuilder_ stores each value.
                showParcel = extras_.getParcelable(SHOW_PARCEL_EXTRA);
            }
            if (extras_.containsKey(SHOW_ID_EXTRA)) {
                showId = ((Integer) extras_.getSerializable(SHOW_ID_EXTRA));
            }
            if (extras_.containsKey(EPISODE_ID_EXTRA)) {
                episodeId = ((Integer) extras_.getSerializable(EPISODE_ID_EXTRA));
            }
            if (extras_.containsKey(COMMENT_PARCEL_EXTRA)) {
                commentParcel = extras_.getParcelable(COMMENT_PARCEL_EXTRA);
            }
            if (extras_.containsKey(LEADERBOARD_EXTRA)) {
                leaderboard = ((Boolean) extras_.getSerializable(LEADERBOARD_EXTRA));
            }
            if (extras_.containsKey(SCROLL_TO_REPLIES_EXTRA)) {
                scrollToReplies = ((Boolean) extras_.getSerializable(SCROLL_TO_REPLIES_EXTRA));
            }
            if (extras_.containsKey(REPLY_EXTRA)) {
                reply = ((Boolean) extras_.getSerializable(REPLY_EXTRA));
            }
            if (extras_.containsKey(COMMENTS_EXTRA)) {
                comments = ((Boolean) extras_.getSerializable(COMMENTS_EXTRA));
            }
            if (extras_.containsKey(FOLLOWING_FIRST_EXTRA)) {
                followingFirst = ((Boolean) extras_.getSerializable(FOLLOWING_FIRST_EXTRA));
            }
            if (extras_.containsKey(FEATURED_FIRST_EXTRA)) {
                featuredFirst = ((Boolean) extras_.getSerializable(FEATURED_FIRST_EXTRA));
            }
            if (extras_.containsKey(SCROLL_TO_COMMENT_EXTRA)) {
                scrollToComment = ((Integer) extras_.getSerializable(SCROLL_TO_COMMENT_EXTRA));
            }
            if (extras_.containsKey(UNREAD_EXTRA)) {
                unread = ((Integer) extras_.getSerializable(UNREAD_EXTRA));
            }
            if (extras_.containsKey(LAST_EXTRA)) {
                last = ((Boolean) extras_.getSerializable(LAST_EXTRA));
            }
            if (extras_.containsKey(COMMENT_ID_EXTRA)) {
                commentId = extras_.getString(COMMENT_ID_EXTRA);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The three inherited toolbar and screen fields are saved alongside the extras so the
        // parent state survives recreation too.
        outState.putBoolean("displayToolbarIcon", displayToolbarIcon);
        outState.putInt("toolbarTextColor", toolbarTextColor);
        outState.putString("screenName", screenName);
        outState.putParcelable("showParcel", showParcel);
        outState.putSerializable("showId", showId);
        outState.putSerializable("episodeId", episodeId);
        outState.putParcelable("commentParcel", commentParcel);
        outState.putSerializable("leaderboard", leaderboard);
        outState.putSerializable("scrollToReplies", scrollToReplies);
        outState.putSerializable("reply", reply);
        outState.putSerializable("comments", comments);
        outState.putSerializable("followingFirst", followingFirst);
        outState.putSerializable("featuredFirst", featuredFirst);
        outState.putSerializable("scrollToComment", scrollToComment);
        outState.putSerializable("unread", unread);
        outState.putSerializable("last", last);
        outState.putString("commentId", commentId);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A first launch has no bundle, so the extras injected just before stay in place.
        if (savedInstanceState == null) {
            return ;
        }
        // Every field is overwritten unconditionally. A key missing from the bundle yields null
        // for boxed fields, false for displayToolbarIcon and 0 for toolbarTextColor.
        displayToolbarIcon = savedInstanceState.getBoolean("displayToolbarIcon");
        toolbarTextColor = savedInstanceState.getInt("toolbarTextColor");
        screenName = savedInstanceState.getString("screenName");
        showParcel = savedInstanceState.getParcelable("showParcel");
        showId = ((Integer) savedInstanceState.getSerializable("showId"));
        episodeId = ((Integer) savedInstanceState.getSerializable("episodeId"));
        commentParcel = savedInstanceState.getParcelable("commentParcel");
        leaderboard = ((Boolean) savedInstanceState.getSerializable("leaderboard"));
        scrollToReplies = ((Boolean) savedInstanceState.getSerializable("scrollToReplies"));
        reply = ((Boolean) savedInstanceState.getSerializable("reply"));
        comments = ((Boolean) savedInstanceState.getSerializable("comments"));
        followingFirst = ((Boolean) savedInstanceState.getSerializable("followingFirst"));
        featuredFirst = ((Boolean) savedInstanceState.getSerializable("featuredFirst"));
        scrollToComment = ((Integer) savedInstanceState.getSerializable("scrollToComment"));
        unread = ((Integer) savedInstanceState.getSerializable("unread"));
        last = ((Boolean) savedInstanceState.getSerializable("last"));
        commentId = savedInstanceState.getString("commentId");
    }

    /**
     * All three setContentView variants notify the notifier, so views are rebound and the init
     * hooks run again whenever the content changes.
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
     * A replacement intent re-runs extra injection. Keys absent from the new intent keep their
     * current values rather than resetting to defaults.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * The cast is unchecked, so a view of the wrong type fails with ClassCastException where the
     * result is assigned.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Entry point for building a launch intent; the fragment overload lets startForResult deliver
     * the result to that fragment.
     */
    public static ShowActivity_.IntentBuilder_ intent(Context context) {
        return new ShowActivity_.IntentBuilder_(context);
    }

    public static ShowActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new ShowActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Stores beans by their declared class; getBean returns null for a class that was never put.
     */
    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds every view field by id before the init hooks run, since they use appBarLayout and
        // the toolbar views.
        bottomSheetLayout = ((BottomSheetLayout) hasViews.internalFindViewById(R.id.bottomsheet));
        contentFrame = hasViews.internalFindViewById(R.id.content);
        appBarLayout = hasViews.internalFindViewById(R.id.app_bar_layout);
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        toolbarTitle = hasViews.internalFindViewById(R.id.toolbar_title);
        toolbarSubtitle = hasViews.internalFindViewById(R.id.toolbar_subtitle);
        tabsWrapper = hasViews.internalFindViewById(R.id.tabsWrapper);
        tabs = hasViews.internalFindViewById(R.id.tabs);
        fitLayout = hasViews.internalFindViewById(R.id.fitLayout);
        // Hook order matters: initChildToolbar runs after initToolbar, so the back-arrow icon
        // replaces whatever icon initToolbar set.
        initToolbar();
        initChildToolbar();
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId_ = item.getItemId();
        // Both the platform home id and the app's own home id lead to homeSelected, which in
        // TZChildSupportActivity goes back.
        if (itemId_ == android.R.id.home) {
            homeSelected();
            return true;
        }
        if (itemId_ == R.id.home) {
            homeSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parent handles the result first. Only request codes 7 and 9 are then dispatched
        // here, and any other code is left to the parent alone.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 7:
                onActionResult(resultCode);
                break;
            case 9:
                onSettingsResult(resultCode);
                break;
        }
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public void networkError(@Nullable final Exception ex, final Function0<Unit> action) {
        // Posts the parent's handler to the main thread with no delay, so callers on any thread
        // can report a network error.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShowActivity_.super.networkError(ex, action);
            }

        }, 0L);
    }

    @Override
    public void sendUserSessionToBackend(final int userId, final String platform, final String source, final String deepLink, final String medium, final String campaign, final String content) {
        // Runs the parent's upload on a background executor so the calling thread is not blocked.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ShowActivity_.super.sendUserSessionToBackend(userId, platform, source, deepLink, medium, campaign, content);
                } catch (Throwable e) {
                    // Any throwable is passed to the default uncaught-exception handler so an
                    // upload failure is not lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Builds intents for ShowActivity_; each setter stores one extra and returns the builder for
     * chaining.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ShowActivity_.IntentBuilder_>
    {

        /**
         * Set only by the fragment constructor; it decides where startForResult sends the request.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ShowActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context for building the intent, and the
            // fragment is kept to receive the result.
            super(fragment.getActivity(), ShowActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment builder starts through the fragment so the result reaches its
            // onActivityResult. Otherwise an Activity context starts for result with any stored
            // options.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A non-Activity context cannot receive results, so the intent is started
                    // plainly and requestCode is ignored.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stored as a Parcelable, which injectExtras_ reads back with getParcelable.
         */
        public ShowActivity_.IntentBuilder_ commentParcel(Parcelable commentParcel) {
            return super.extra(COMMENT_PARCEL_EXTRA, commentParcel);
        }

        public ShowActivity_.IntentBuilder_ leaderboard(Boolean leaderboard) {
            return super.extra(LEADERBOARD_EXTRA, leaderboard);
        }

        public ShowActivity_.IntentBuilder_ scrollToReplies(Boolean scrollToReplies) {
            return super.extra(SCROLL_TO_REPLIES_EXTRA, scrollToReplies);
        }

        public ShowActivity_.IntentBuilder_ reply(Boolean reply) {
            return super.extra(REPLY_EXTRA, reply);
        }

        public ShowActivity_.IntentBuilder_ comments(Boolean comments) {
            return super.extra(COMMENTS_EXTRA, comments);
        }

        public ShowActivity_.IntentBuilder_ followingFirst(Boolean followingFirst) {
            return super.extra(FOLLOWING_FIRST_EXTRA, followingFirst);
        }

        public ShowActivity_.IntentBuilder_ featuredFirst(Boolean featuredFirst) {
            return super.extra(FEATURED_FIRST_EXTRA, featuredFirst);
        }

        public ShowActivity_.IntentBuilder_ scrollToComment(Integer scrollToComment) {
            return super.extra(SCROLL_TO_COMMENT_EXTRA, scrollToComment);
        }

        public ShowActivity_.IntentBuilder_ unread(Integer unread) {
            return super.extra(UNREAD_EXTRA, unread);
        }

        public ShowActivity_.IntentBuilder_ last(Boolean last) {
            return super.extra(LAST_EXTRA, last);
        }

        public ShowActivity_.IntentBuilder_ commentId(String commentId) {
            return super.extra(COMMENT_ID_EXTRA, commentId);
        }

        public ShowActivity_.IntentBuilder_ showParcel(Parcelable showParcel) {
            return super.extra(SHOW_PARCEL_EXTRA, showParcel);
        }

        /**
         * Boxed ids and flags are stored as Serializable extras and read back with getSerializable
         * and a cast.
         */
        public ShowActivity_.IntentBuilder_ showId(Integer showId) {
            return super.extra(SHOW_ID_EXTRA, showId);
        }

        public ShowActivity_.IntentBuilder_ episodeId(Integer episodeId) {
            return super.extra(EPISODE_ID_EXTRA, episodeId);
        }

    }

}
