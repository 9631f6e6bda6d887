/*
 * Extends ShowsListActivity and fills in its fields before the parent's onCreate runs: the
 * application, and the user parcel read first from the intent extras and then from saved state.
 * Every setContentView variant fires this activity's notifier, which calls onViewChanged to bind
 * the toolbar, tab and bottom sheet views and then run initToolbar. The Up menu item, activity
 * results with request codes 17 and 50, and the networkError and loadFragment calls are all routed
 * to parent methods. The last two are posted to the UI thread.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.fragment.TZSupportFragment;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShowsListActivity_ extends ShowsListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This key is used both for the intent extra and for the saved state bundle.
     */
    public static final String USER_PARCEL_EXTRA = "userParcel";
    /**
     * Owned by this activity. onCreate installs it as the current notifier only while the parent's
     * onCreate runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Lets the notifier's listeners look up views without an explicit cast. A wrong type argument
     * only fails at the caller's assignment, with a ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public void onCreate(Bundle savedInstanceState) {
        // Keeps the previous notifier so it can be put back once the parent's onCreate returns.
        // The listener registration inside init_ therefore attaches to onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // init_ has already run at this point, so app and userParcel are set before the parent's
        // onCreate executes.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Sets the layout after the parent's onCreate. The overridden setContentView still
        // notifies onViewChangedNotifier_, which triggers onViewChanged.
        setContentView(0x7f030022);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        // Extras are read before saved state. On recreation, a non-null saved bundle overwrites
        // the intent's value, even with null when no parcel was stored.
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change rebinds all view fields, so those fields hold views only after some
        // setContentView call.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ShowsListActivity_$IntentBuilder_ intent(Context context) {
        return new ShowsListActivity_$IntentBuilder_(context);
    }

    public static ShowsListActivity_$IntentBuilder_ intent(Fragment fragment) {
        return new ShowsListActivity_$IntentBuilder_(fragment);
    }

    public static ShowsListActivity_$IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ShowsListActivity_$IntentBuilder_(supportFragment);
    }

    /**
     * Each lookup searches the current content. Any id that is missing leaves its field null
     * before initToolbar runs.
     */
    public void onViewChanged(HasViews hasViews) {
        bottomSheet = ((BottomSheetLayout) hasViews.internalFindViewById(R.id.bottomSheet));
        toolbarShadow = hasViews.internalFindViewById(R.id.toolbarShadow);
        toolbarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.toolbarLayout));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tabsWrapper = hasViews.internalFindViewById(R.id.tabsWrapper);
        tabs = ((SmartTabLayout) hasViews.internalFindViewById(R.id.tabs));
        initToolbar();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up button is consumed here. Every other item falls through to the parent.
            case android.R.id.home:
                homeSelected();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * userParcel is replaced only when the key is present, so an intent without it leaves the
     * current value unchanged.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("userParcel")) {
                userParcel = extras_.getParcelable("userParcel");
            }
        }
    }

    /**
     * Reads the extras again whenever the intent is replaced, so a new intent updates userParcel.
     */
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the key that restoreSavedInstanceState_ reads back.
        outState.putParcelable("userParcel", userParcel);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            userParcel = savedInstanceState.getParcelable("userParcel");
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The parent's handler always runs first. Only the result code, not data, is passed on to
        // the matched handler.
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

    /**
     * Schedules the parent's handler on the UI thread with no delay and returns without waiting,
     * so callers on background threads can use it.
     */
    public void networkError(final String message, final Exception ex) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ShowsListActivity_.super.networkError(message, ex);
            }

        }
        , 0L);
    }

    /**
     * Uses the same UI-thread posting, so the parent's fragment loading runs on the main thread
     * whatever thread calls it.
     */
    public void loadFragment(final TZSupportFragment supportFragment, final boolean backstack) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ShowsListActivity_.super.loadFragment(supportFragment, backstack);
            }

        }
        , 0L);
    }

}
