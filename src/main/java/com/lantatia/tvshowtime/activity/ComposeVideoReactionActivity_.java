/*
 * Extends ComposeVideoReactionActivity with AndroidAnnotations wiring. It injects the application
 * and helper singletons, reads the showId, episodeId and sync intent extras, and lets saved state
 * override them. It then inflates activity_tz and binds the views before the toolbar setup runs.
 * onCreate installs this instance's OnViewChangedNotifier so that the listener registered in init_
 * attaches to it, and each setContentView overload fires that notifier, which calls onViewChanged.
 * networkError is handed to the UI thread and sendUserSessionToBackend to a background thread,
 * while IntentBuilder_ builds and launches the intent that carries the extras.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ComposeVideoReactionActivity_
    extends ComposeVideoReactionActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Public keys for callers; they equal the literal keys read in injectExtras_ and written by
     * IntentBuilder_.
     */
    public final static String EPISODE_ID_EXTRA = "episodeId";
    public final static String SHOW_ID_EXTRA = "showId";
    public final static String SYNC_EXTRA = "sync";
    /**
     * Per-instance notifier that holds the listener registered during init_ and later drives
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The global notifier is swapped for this instance's one during init_ and super.onCreate,
        // so registerOnViewChangedListener(this) lands here; the previous notifier is put back
        // right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is inflated only here, after super.onCreate, so view fields are still null
        // inside init() and the superclass onCreate; this call triggers onViewChanged to bind
        // them.
        setContentView(R.layout.activity_tz);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    /**
     * The order is needed: helpers first, then intent extras, then saved state, so saved showId
     * and episodeId win over extras, and init() runs last and sees all of them.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = com.lantatia.tvshowtime.tracking.TrackingHelper_.getInstance_(this);
        activityHelper = com.lantatia.tvshowtime.helper.ActivityHelper_.getInstance_(this);
        darkModeHelper = com.lantatia.tvshowtime.helper.DarkModeHelper_.getInstance_(this);
        injectExtras_();
        // sync is not among the saved keys, so after recreation it keeps the value just read from
        // the intent.
        restoreSavedInstanceState_(savedInstanceState);
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after each inflation lets onViewChanged look up views that now exist; the
        // other two overloads do the same.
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
     * Launch entry points from a Context, a platform Fragment or a support Fragment, so a result
     * can return to the fragment that asked.
     */
    public static ComposeVideoReactionActivity_.IntentBuilder_ intent(Context context) {
        return new ComposeVideoReactionActivity_.IntentBuilder_(context);
    }

    public static ComposeVideoReactionActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ComposeVideoReactionActivity_.IntentBuilder_(fragment);
    }

    public static ComposeVideoReactionActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ComposeVideoReactionActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds each view field from the inflated layout; toolbarLayout is cast to AppBarLayout
        // like appBarLayout. The three toolbar init calls come after every field is set, in this
        // order.
        bottomSheet = ((BottomSheetLayout) hasViews.internalFindViewById(R.id.bottomSheet));
        contentFrame = ((ViewGroup) hasViews.internalFindViewById(R.id.contentFrame));
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.appBarLayout));
        toolbarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.toolbarLayout));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tabsWrapper = hasViews.internalFindViewById(R.id.tabsWrapper);
        tabs = ((SmartTabLayout) hasViews.internalFindViewById(R.id.tabs));
        fitLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.fitLayout));
        initToolbar();
        initChildToolbar();
        initFullToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Both the platform home id and the app's own R.id.home go to homeSelected and consume the
        // event; any other item falls through to the superclass.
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
        // Only keys present in the extras overwrite fields, so an absent extra leaves its field
        // unchanged; the ids are read as Serializable and cast to Integer, while sync is a
        // primitive int.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("showId")) {
                showId = ((Integer) extras_.getSerializable("showId"));
            }
            if (extras_.containsKey("episodeId")) {
                episodeId = ((Integer) extras_.getSerializable("episodeId"));
            }
            if (extras_.containsKey("sync")) {
                sync = extras_.getInt("sync");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras so the fields follow the replacement intent; saved state is not
        // applied again here.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("displayToolbarIcon", displayToolbarIcon);
        savedInstanceState.putInt("toolbarTextColor", toolbarTextColor);
        savedInstanceState.putString("screenName", screenName);
        savedInstanceState.putSerializable("showId", showId);
        savedInstanceState.putSerializable("episodeId", episodeId);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // Null on a fresh start, so only the extras apply; on recreation each key is read without
        // a presence check, so a missing key yields false, 0 or null.
        if (savedInstanceState == null) {
            return ;
        }
        displayToolbarIcon = savedInstanceState.getBoolean("displayToolbarIcon");
        toolbarTextColor = savedInstanceState.getInt("toolbarTextColor");
        screenName = savedInstanceState.getString("screenName");
        showId = ((Integer) savedInstanceState.getSerializable("showId"));
        episodeId = ((Integer) savedInstanceState.getSerializable("episodeId"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 17 goes to onActionResult and 50 to onSettingsResult, each receiving only
        // the result code; the data Intent and other codes are left to the superclass call above.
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
        // The superclass handler runs through UiThreadExecutor with no delay, so this method can
        // be called from any thread while the view work happens on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ComposeVideoReactionActivity_.super.networkError(title, e);
            }

        }
        , 0);
    }

    @Override
    void sendUserSessionToBackend(final int userId, final String platform, final String source, final String deepLink, final String medium, final String campaign, final String content) {
        // Runs the superclass upload on a BackgroundExecutor thread and returns at once; any
        // Throwable goes to the default uncaught-exception handler rather than being lost on the
        // worker.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ComposeVideoReactionActivity_.super.sendUserSessionToBackend(userId, platform, source, deepLink, medium, campaign, content);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ComposeVideoReactionActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ComposeVideoReactionActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context, so the fragment must already be
            // attached when the builder is created.
            super(fragment.getActivity(), ComposeVideoReactionActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ComposeVideoReactionActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then platform fragment, so the result returns to
            // that fragment, then an Activity context; a plain Context cannot receive a result, so
            // it just starts the activity and the request code is unused.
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
         * The ids are stored as Integer extras to match the getSerializable casts in
         * injectExtras_; sync is stored as an int.
         */
        public ComposeVideoReactionActivity_.IntentBuilder_ showId(Integer showId) {
            return super.extra("showId", showId);
        }

        public ComposeVideoReactionActivity_.IntentBuilder_ episodeId(Integer episodeId) {
            return super.extra("episodeId", episodeId);
        }

        public ComposeVideoReactionActivity_.IntentBuilder_ sync(int sync) {
            return super.extra("sync", sync);
        }

    }

}
