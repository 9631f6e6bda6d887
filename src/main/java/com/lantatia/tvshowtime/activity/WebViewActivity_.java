/*
 * Wires WebViewActivity to the AndroidAnnotations runtime. It injects helper beans, intent extras
 * and saved state, binds views once the layout is set, maps menu items to handler methods, and
 * offers a typed intent builder for starting the screen. onCreate runs init_ before the parent's
 * onCreate: beans first, then extras, then saved state, then init(). setContentView then triggers
 * onViewChanged, which binds views and runs initToolbar, initChildToolbar and initViews in that
 * order. The key constants link the builder, extra injection and saved state, so each value
 * travels under the same name in all three.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.ActivityHelper_;
import com.lantatia.tvshowtime.helper.DarkModeHelper_;
import com.lantatia.tvshowtime.helper.FollowUtil_;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.helper.WatchUtil_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.view.ActionBarView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WebViewActivity_
        extends WebViewActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Each constant is both the intent extra key and the saved-state key; renaming one changes
     * both.
     */
    public static final String ARTICLE_PARCEL_EXTRA = "articleParcel";
    public static final String AUTH_EXTRA = "auth";
    public static final String JS_EXTRA = "js";
    public static final String SHARE_URL_EXTRA = "shareUrl";
    public static final String SHOW_ACTION_BAR_EXTRA = "showActionBar";
    public static final String TITLE_EXTRA = "title";
    public static final String URL_EXTRA = "url";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this activity's notifier makes the listener registration in init_ attach
        // here; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate fires onViewChanged; view fields stay null until
        // then.
        setContentView(R.layout.activity_web_view);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong view type shows up as a ClassCastException at the
        // caller's assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Helpers are fetched before extras, so init() can already use them.
        app = TVShowTimeApplication_.getInstance();
        tzIntent = TZIntent_.getInstance_(this);
        followUtil = FollowUtil_.getInstance_(this);
        watchUtil = WatchUtil_.getInstance_(this);
        trackingHelper = TrackingHelper_.getInstance_(this);
        darkModeHelper = DarkModeHelper_.getInstance_(this);
        activityHelper = ActivityHelper_.getInstance_(this);
        // Extras come first and saved state second, so after recreation the saved values win.
        // init() then runs with both applied.
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies listeners, so views are bound whichever overload is
        // used.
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

    public static WebViewActivity_.IntentBuilder_ intent(Context context) {
        return new WebViewActivity_.IntentBuilder_(context);
    }

    public static WebViewActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new WebViewActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are looked up by resource id; one missing from the layout leaves its field null.
        bottomSheetLayout = ((BottomSheetLayout) hasViews.internalFindViewById(2131362081));
        contentFrame = ((ViewGroup) hasViews.internalFindViewById(2131362422));
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(2131361983));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        toolbarTitle = ((TextView) hasViews.internalFindViewById(R.id.toolbarTitle));
        toolbarSubtitle = ((TextView) hasViews.internalFindViewById(R.id.toolbarSubtitle));
        tabsWrapper = hasViews.internalFindViewById(R.id.tabsWrapper);
        tabs = ((SmartTabLayout) hasViews.internalFindViewById(R.id.tabs));
        fitLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.fitLayout));
        webView = ((WebView) hasViews.internalFindViewById(R.id.webView));
        loading = hasViews.internalFindViewById(R.id.loading);
        actionBarView = ((ActionBarView) hasViews.internalFindViewById(R.id.actionBarView));
        // initViews runs last because it needs webView and actionBarView bound above.
        initToolbar();
        initChildToolbar();
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates and assigns the item fields before the parent's onCreateOptionsMenu, which
        // reads menuShare to set visibility.
        getMenuInflater().inflate(R.menu.web_view, menu);
        menuRefresh = menu.findItem(R.id.menuRefresh);
        menuShare = menu.findItem(R.id.menuShare);
        menuShareGroup = menu.findItem(R.id.menuShareGroup);
        menuOpenExternal = menu.findItem(R.id.menuOpenExternal);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // Both home ids route to homeSelected.
            case android.R.id.home:
                homeSelected();
                return true;
            case R.id.home:
                homeSelected();
                return true;
            case R.id.menuRefresh:
                menuRefresh();
                return true;
            case R.id.menuShare:
                menuShare();
                return true;
            case R.id.menuOpenExternal:
                menuOpenExternal();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Only keys that are present overwrite fields, so the defaults js=true, auth=true and
        // showActionBar=false hold otherwise.
        if (extras_!= null) {
            if (extras_.containsKey(TITLE_EXTRA)) {
                title = extras_.getString(TITLE_EXTRA);
            }
            if (extras_.containsKey(URL_EXTRA)) {
                url = extras_.getString(URL_EXTRA);
            }
            if (extras_.containsKey(SHARE_URL_EXTRA)) {
                shareUrl = extras_.getString(SHARE_URL_EXTRA);
            }
            if (extras_.containsKey(JS_EXTRA)) {
                js = ((Boolean) extras_.getSerializable(JS_EXTRA));
            }
            if (extras_.containsKey(AUTH_EXTRA)) {
                auth = ((Boolean) extras_.getSerializable(AUTH_EXTRA));
            }
            if (extras_.containsKey(SHOW_ACTION_BAR_EXTRA)) {
                showActionBar = ((Boolean) extras_.getSerializable(SHOW_ACTION_BAR_EXTRA));
            }
            if (extras_.containsKey(ARTICLE_PARCEL_EXTRA)) {
                articleParcel = extras_.getParcelable(ARTICLE_PARCEL_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // New extras are injected, but init() and initViews are not rerun, so the loaded page
        // stays as it is.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The parent's toolbar fields are saved next to this screen's extras.
        outState.putBoolean("displayToolbarIcon", displayToolbarIcon);
        outState.putInt("toolbarTextColor", toolbarTextColor);
        outState.putString("screenName", screenName);
        outState.putString(TITLE_EXTRA, title);
        outState.putString(URL_EXTRA, url);
        outState.putString(SHARE_URL_EXTRA, shareUrl);
        outState.putSerializable(JS_EXTRA, js);
        outState.putSerializable(AUTH_EXTRA, auth);
        outState.putSerializable(SHOW_ACTION_BAR_EXTRA, showActionBar);
        outState.putParcelable(ARTICLE_PARCEL_EXTRA, articleParcel);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // The bundle is null on first creation, so the injected extras stay as they are.
        if (savedInstanceState == null) {
            return;
        }
        displayToolbarIcon = savedInstanceState.getBoolean("displayToolbarIcon");
        toolbarTextColor = savedInstanceState.getInt("toolbarTextColor");
        screenName = savedInstanceState.getString("screenName");
        title = savedInstanceState.getString(TITLE_EXTRA);
        url = savedInstanceState.getString(URL_EXTRA);
        shareUrl = savedInstanceState.getString(SHARE_URL_EXTRA);
        // Booleans are stored as Serializable values, matching how onSaveInstanceState wrote them.
        js = ((Boolean) savedInstanceState.getSerializable(JS_EXTRA));
        auth = ((Boolean) savedInstanceState.getSerializable(AUTH_EXTRA));
        showActionBar = ((Boolean) savedInstanceState.getSerializable(SHOW_ACTION_BAR_EXTRA));
        articleParcel = savedInstanceState.getParcelable(ARTICLE_PARCEL_EXTRA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these two request codes are routed; any other result is ignored here.
        switch (requestCode) {
            case 17:
                onActionResult(resultCode);
                break;
            case 50:
                onSettingsResult(resultCode);
                break;
        }
    }

    @Override
    public void networkError(final String message, @Nullable final Exception exception) {
        // Posts the parent's handler onto the UI thread with no delay, so callers may report from
        // any thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WebViewActivity_.super.networkError(message, exception);
            }
        }
        , 0L);
    }

    @Override
    void sendUserSessionToBackend(final int userId, final String platform, final String source, final String deepLink, final String medium, final String campaign, final String content) {
        // Runs the parent's upload on a background thread. Any Throwable goes to the default
        // uncaught-exception handler instead of being swallowed.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    WebViewActivity_.super.sendUserSessionToBackend(userId, platform, source, deepLink, medium, campaign, content);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * Set only by the Fragment constructor; it decides where results are delivered.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, WebViewActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), WebViewActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Started through the fragment, so onActivityResult reaches the fragment.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A context that is not an activity cannot receive a result, so the screen is
                    // started normally.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Each setter stores one extra under its key constant and returns the builder for
         * chaining.
         */
        public WebViewActivity_.IntentBuilder_ title(String title) {
            return super.extra(TITLE_EXTRA, title);
        }

        public WebViewActivity_.IntentBuilder_ url(String url) {
            return super.extra(URL_EXTRA, url);
        }

        public WebViewActivity_.IntentBuilder_ shareUrl(String shareUrl) {
            return super.extra(SHARE_URL_EXTRA, shareUrl);
        }

        public WebViewActivity_.IntentBuilder_ js(Boolean js) {
            return super.extra(JS_EXTRA, js);
        }

        public WebViewActivity_.IntentBuilder_ auth(Boolean auth) {
            return super.extra(AUTH_EXTRA, auth);
        }

        public WebViewActivity_.IntentBuilder_ showActionBar(Boolean showActionBar) {
            return super.extra(SHOW_ACTION_BAR_EXTRA, showActionBar);
        }

        public WebViewActivity_.IntentBuilder_ articleParcel(Parcelable articleParcel) {
            return super.extra(ARTICLE_PARCEL_EXTRA, articleParcel);
        }

    }

}
