/*
 * Subclass of ConnectActivity that AndroidAnnotations instantiates and that performs its injection
 * and view binding. onCreate first runs init_ to fill helper beans, extras and saved state, call
 * init() and register on the EventBus. Then it lets the base onCreate run, then sets the layout.
 * Setting the layout triggers onViewChanged, which binds views and click handlers and then calls
 * initToolbar and initViews. The methods annotated @UiThread or for background work in the base
 * class are overridden here to hop threads. IntentBuilder_ is the typed way to launch this screen
 * with its two extras.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.FacebookUtil_;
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

public final class ConnectActivity_ extends ConnectActivity implements HasViews, OnViewChangedListener {

    /**
     * These keys must equal the literal keys used by IntentBuilder_ and by the saved-state bundle,
     * which currently use the same strings.
     */
    public static final String INTENT_DATA_EXTRA = "intentData";
    public static final String IS_FROM_SETTINGS_EXTRA = "isFromSettings";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this activity's notifier makes the listener registration in init_ land here.
        // The old notifier is restored after super.onCreate so other objects are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate, so view fields are still null during init_ and the base
        // onCreate. They are bound only when this call reaches onViewChanged.
        setContentView(R.layout.activity_connect);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: asking for the wrong view type fails with ClassCastException at the
        // assignment, not here.
        return ((T) (findViewById(id)));
    }

    /**
     * Order matters. app is set before init() uses it. Saved state is applied after extras, so on
     * recreation the restored values win over the launch extras. The bus is registered only after
     * init() has run.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        fbUtil = FacebookUtil_.getInstance_(this);
        twUtil = TwitterUtil_.getInstance_(this);
        trackingHelper = TrackingHelper_.getInstance_(this);
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
        bus = ((EventBus) EventBus.getDefault());
        init();
        bus.register(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies, so binding happens whichever one is used.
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

    public static ConnectActivity_.IntentBuilder_ intent(Context context) {
        return new ConnectActivity_.IntentBuilder_(context);
    }

    public static ConnectActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ConnectActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields declared in the base activity are bound here too; an id missing from the layout
        // leaves its field null.
        bottomSheetLayout = ((BottomSheetLayout) hasViews.internalFindViewById(R.id.main_bottom_sheet));
        contentFrame = ((ViewGroup) hasViews.internalFindViewById(R.id.content_frame));
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.main_appbar));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        toolbarTitle = ((TextView) hasViews.internalFindViewById(R.id.toolbar_title));
        toolbarSubtitle = ((TextView) hasViews.internalFindViewById(R.id.toolbar_subtitle));
        tabsWrapper = hasViews.internalFindViewById(R.id.tabsWrapper);
        tabs = ((SmartTabLayout) hasViews.internalFindViewById(R.id.tabs));
        fitLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.fitLayout));
        btFacebookLogin = ((Button) hasViews.internalFindViewById(R.id.btFacebookLogin));
        btTwitterLogin = ((Button) hasViews.internalFindViewById(R.id.btTwitterLogin));
        loadingView = hasViews.internalFindViewById(R.id.loadingView);
        loading = hasViews.internalFindViewById(R.id.loading);
        // Click handlers are attached only when the button exists in the layout.
        if (btFacebookLogin != null) {
            btFacebookLogin.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ConnectActivity_.this.btFacebookLogin();
                }
            });
        }
        if (btTwitterLogin != null) {
            btTwitterLogin.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ConnectActivity_.this.btTwitterLogin();
                }
            });
        }
        // These run after binding because both use the toolbar and buttons just looked up.
        initToolbar();
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home/up item goes to homeSelected, which ConnectActivity maps to
        // onBackPressed.
        if (item.getItemId() == android.R.id.home) {
            homeSelected();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Only keys present in the extras overwrite fields, so an absent flag keeps its default false
     * and an absent Uri stays null.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(INTENT_DATA_EXTRA)) {
                intentData = ((android.net.Uri) extras_.getParcelable(INTENT_DATA_EXTRA));
            }
            if (extras_.containsKey(IS_FROM_SETTINGS_EXTRA)) {
                isFromSettings = ((java.lang.Boolean) extras_.getSerializable(IS_FROM_SETTINGS_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading extras makes a replacement intent update intentData and isFromSettings as
        // well.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The base activity's toolbar and screen-name fields are saved alongside this screen's two
        // fields.
        outState.putBoolean("displayToolbarIcon", displayToolbarIcon);
        outState.putInt("toolbarTextColor", toolbarTextColor);
        outState.putString("screenName", screenName);
        outState.putParcelable("intentData", intentData);
        outState.putSerializable("isFromSettings", isFromSettings);
    }

    /**
     * A null bundle means a fresh start, so fields keep their extras or defaults.
     */
    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        displayToolbarIcon = savedInstanceState.getBoolean("displayToolbarIcon");
        toolbarTextColor = savedInstanceState.getInt("toolbarTextColor");
        screenName = savedInstanceState.getString("screenName");
        intentData = ((android.net.Uri) savedInstanceState.getParcelable("intentData"));
        isFromSettings = ((java.lang.Boolean) savedInstanceState.getSerializable("isFromSettings"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base handler runs first and forwards every result to fbUtil. Request codes 17 and 50
        // are then also routed to onActionResult and onSettingsResult.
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
    public void networkError(final String title, @Nullable final Exception e) {
        // The call is queued to the main thread with zero delay. The base method therefore runs on
        // the UI thread even when called from a worker.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ConnectActivity_.super.networkError(title, e);
            }
        }
        , 0L);
    }

    @Override
    void loading() {
        // Queued rather than run in place, so a loading() and a later loaded() still take effect
        // in the order they were called.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ConnectActivity_.super.loading();
            }
        }
        , 0L);
    }

    @Override
    void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ConnectActivity_.super.loaded();
            }
        }
        , 0L);
    }

    @Override
    void sendUserSessionToBackend(final int userId, final String platform, final String source, final String deepLink, final String medium, final String campaign, final String content) {
        // Runs the base method on AndroidAnnotations' background executor with no delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ConnectActivity_.super.sendUserSessionToBackend(userId, platform, source, deepLink, medium, campaign, content);
                } catch (Throwable e) {
                    // A throwable is handed to the default uncaught handler instead of being
                    // dropped inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init_, so events stop after destruction.
        bus.unregister(this);
    }

    /**
     * Builds the launch intent. Starting from a Fragment returns the result to that fragment.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ConnectActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ConnectActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ConnectActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                // A context that is not an Activity cannot receive results, so the intent is
                // started plainly and the request code is dropped.
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        public ConnectActivity_.IntentBuilder_ intentData(Uri intentData) {
            return super.extra("intentData", intentData);
        }

        public ConnectActivity_.IntentBuilder_ isFromSettings(Boolean isFromSettings) {
            return super.extra("isFromSettings", isFromSettings);
        }

    }

}
