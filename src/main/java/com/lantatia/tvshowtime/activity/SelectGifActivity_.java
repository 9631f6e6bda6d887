/*
 * Adds dependency wiring, intent-extra and saved-state handling, view binding and thread dispatch
 * around SelectGifActivity. In onCreate it makes its own view-change notifier current while init_
 * registers this activity as a listener, fills the helpers, reads the "tag" extra and saved
 * fields, and calls init(). After the parent's onCreate it restores the previous notifier and sets
 * the layout. Each setContentView overload then fires onViewChanged, which binds views and builds
 * the toolbars. networkError is handed to the UI thread, and sendUserSessionToBackend to a
 * background executor. IntentBuilder_ builds launch intents that carry the "tag" extra.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

public final class SelectGifActivity_
        extends SelectGifActivity
        implements BeanHolder, HasViews, OnViewChangedListener {
    /**
     * Key for the tag extra; injectExtras_ and IntentBuilder_.tag use the same literal "tag", so
     * all three must stay equal.
     */
    public static final String TAG_EXTRA = "tag";
    /**
     * Owned by this activity; onCreate makes it current during init_ so the listener registration
     * lands here, and the setContentView overloads notify it directly.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Class-keyed store behind getBean/putBean; a class that was never put yields null.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    /**
     * The order matters: the helpers, the extras and the restored fields are all set before init()
     * runs, so init() can read tag and the saved toolbar state.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(this);
        darkModeHelper = DarkModeHelper_.getInstance_(this);
        activityHelper = ActivityHelper_.getInstance_(this);
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
        init();
    }

    private void injectExtras_() {
        final Bundle extras_ = this.getIntent().getExtras();
        // With no extras, or with no "tag" key, tag keeps its current value rather than being
        // reset.
        if (extras_ == null) {
            return;
        }
        if (extras_.containsKey("tag")) {
            this.tag = extras_.getString("tag");
        }
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On a first launch there is no bundle, so the three fields keep their defaults; the keys
        // must match those written in onSaveInstanceState.
        if (savedInstanceState == null) {
            return;
        }
        displayToolbarIcon = savedInstanceState.getBoolean("displayToolbarIcon");
        toolbarTextColor = savedInstanceState.getInt("toolbarTextColor");
        screenName = savedInstanceState.getString("screenName");
    }

    @Override
    public <T> T getBean(Class<T> clazz) {
        // Unchecked cast; the caller gets null when nothing was put for that class.
        return (T) beans_.get(clazz);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void networkError(@Nullable final Exception error, final Function0<Unit> retry) {
        // Posts the parent's handler to the main thread, so callers on any thread can report a
        // network error; error may be null.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SelectGifActivity_.super.networkError(error, retry);
            }
        }, 0L);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Super is handled first; code 7 goes to onActionResult, code 9 to onSettingsResult, and
        // any other code stops here.
        switch (requestCode) {
            case 7:
                onActionResult(resultCode);
                break;
            case 9:
                onSettingsResult(resultCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // Called after the notifier swap; the override still notifies the onViewChangedNotifier_
        // field, so onViewChanged runs with the views in place.
        setContentView(R.layout.activity_tz);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Both the platform home id and the app's own home id route to homeSelected and consume
        // the event; other items fall through to super.
        if (id == android.R.id.home) {
            homeSelected();
            return true;
        }
        if (id == R.id.home) {
            homeSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keys mirror restoreSavedInstanceState_, so a recreated activity gets back its toolbar
        // icon flag, its text color and its screen name.
        super.onSaveInstanceState(outState);
        outState.putBoolean("displayToolbarIcon", displayToolbarIcon);
        outState.putInt("toolbarTextColor", toolbarTextColor);
        outState.putString("screenName", screenName);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs after each setContentView; any id missing from the new layout leaves its field
        // null, because findViewById returns null.
        bottomSheetLayout = (BottomSheetLayout) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.bottomsheet);
        contentFrame = (ViewGroup) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.contentFrame);
        appBarLayout = (AppBarLayout) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.appbar);
        toolbar = (Toolbar) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.toolbar);
        toolbarTitle = (TextView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.toolbarTitle);
        toolbarSubtitle = (TextView) hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.toolbarSubtitle);
        tabsWrapper = hasViews.internalFindViewById(R.id.tabsWrapper);
        tabs = (SmartTabLayout) hasViews.internalFindViewById(R.id.tabs);
        fitLayout = (ViewGroup) hasViews.internalFindViewById(R.id.fitLayout);
        // The toolbar setup runs only after every view field above is bound.
        initToolbar();
        initChildToolbar();
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        // A second put for the same class replaces the earlier bean.
        this.beans_.put(clazz, bean);
    }

    @Override
    public void sendUserSessionToBackend(final int userId, final String link_platform, final String store_url, final String link, final String link_utm_medium, final String link_utm_source, final String link_type) {
        // Runs the parent's upload off the calling thread; any Throwable is passed to the default
        // uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    SelectGifActivity_.super.sendUserSessionToBackend(userId, link_platform, store_url, link, link_utm_medium, link_utm_source, link_type);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after super has inflated the layout, so the lookups in onViewChanged can find
        // the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacement intent refreshes tag only; the saved-state fields are not re-read.
        injectExtras_();
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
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

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, SelectGifActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context for the intent.
            super(fragment.getActivity(), SelectGifActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the fragment so the result returns to it; otherwise an Activity context
            // starts for a result with the builder's options, and any other context starts
            // plainly, so requestCode is dropped and no result comes back.
            if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        public SelectGifActivity_.IntentBuilder_ tag(String tag) {
            // Stores the value under "tag" and returns the builder so calls can be chained.
            return super.extra("tag", tag);
        }
    }
}
