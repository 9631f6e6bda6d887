/*
 * Adds to FanartChooserActivity the lookups of its helpers, extras, saved state and views, plus
 * menu, result and threading hooks. During onCreate a private OnViewChangedNotifier is current
 * while init_ registers this activity and fills fields, then the superclass runs and the layout is
 * set, which makes onViewChanged bind the toolbar views. Extras fill showsParcel and userId, saved
 * state overrides them after recreation, and setIntent reloads them; networkError and loadFragment
 * are passed to the main thread.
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
import com.lantatia.tvshowtime.helper.ActivityHelper_;
import com.lantatia.tvshowtime.helper.DarkModeHelper_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FanartChooserActivity_
    extends FanartChooserActivity
    implements HasViews, OnViewChangedListener
{

    public final static String SHOWS_PARCEL_EXTRA = "showsParcel";
    public final static String USER_ID_EXTRA = "userId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to the current notifier, so this one is swapped in first and
        // the old one restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here, after super.onCreate, is what triggers view binding and both
        // toolbar initialisers.
        setContentView(2130903074);
    }

    private void init_(Bundle savedInstanceState) {
        // Helpers are looked up before extras are read; each getInstance_ call receives this
        // activity.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(this);
        darkModeHelper = DarkModeHelper_.getInstance_(this);
        activityHelper = ActivityHelper_.getInstance_(this);
        // Extras come first and saved state second, so after recreation a saved showsParcel
        // replaces the one in the intent.
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
    }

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

    public static FanartChooserActivity_$IntentBuilder_ intent(Context context) {
        return new FanartChooserActivity_$IntentBuilder_(context);
    }

    public static FanartChooserActivity_$IntentBuilder_ intent(Fragment fragment) {
        return new FanartChooserActivity_$IntentBuilder_(fragment);
    }

    public static FanartChooserActivity_$IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new FanartChooserActivity_$IntentBuilder_(supportFragment);
    }

    /**
     * Each lookup that finds nothing gives a null field; the toolbar setup calls come last so they
     * can use the bound views.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        bottomSheet = ((BottomSheetLayout) hasViews.internalFindViewById(R.id.bottom_sheet));
        toolbarShadow = hasViews.internalFindViewById(R.id.toolbar_shadow);
        toolbarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.toolbar_layout));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tabsWrapper = hasViews.internalFindViewById(R.id.tabs_wrapper);
        tabs = ((SmartTabLayout) hasViews.internalFindViewById(R.id.tabs));
        initToolbar();
        initChildToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result_ = true;
        int itemId_ = item.getItemId();
        // The Up button and action_home both lead to homeSelected and return true; other ids
        // return whatever the superclass returns.
        if (itemId_ == android.R.id.home) {
            homeSelected();
        } else {
            if (itemId_ == R.id.action_home) {
                homeSelected();
            } else {
                result_ = super.onOptionsItemSelected(item);
            }
        }
        return result_;
    }

    private void injectExtras_() {
        // getIntent is read on each call, so after setIntent the fields reflect the new intent's
        // extras where present.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(SHOWS_PARCEL_EXTRA)) {
                showsParcel = extras_.getParcelable(SHOWS_PARCEL_EXTRA);
            }
            if (extras_.containsKey(USER_ID_EXTRA)) {
                userId = ((Integer) extras_.getSerializable(USER_ID_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("showsParcel", showsParcel);
        // userId may be null and is stored as null, which restore then reads back as null.
        outState.putSerializable("userId", userId);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            // These reads have no containsKey guard, so any key missing from the bundle leaves
            // null in the field.
            showsParcel = savedInstanceState.getParcelable("showsParcel");
            userId = ((Integer) savedInstanceState.getSerializable("userId"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every code goes to super.onActivityResult first; only 50 and 17 are routed further.
        switch (requestCode) {
            case 50 :
                onSettingsResult(resultCode);
                break;
            case 17 :
                onActionResult(resultCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void networkError(final String title, final Exception ex) {
        // The superclass networkError runs inside a UiThreadExecutor task with zero delay, on the
        // main thread rather than the caller's.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FanartChooserActivity_ .super.networkError(title, ex);
            }
        }
        , 0);
    }

    @Override
    public void loadFragment(final TZSupportFragment fragment, final boolean force) {
        // Same hand-off: the superclass loadFragment runs as a main-thread task, whatever thread
        // called this.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FanartChooserActivity_ .super.loadFragment(fragment, force);
            }
        }
        , 0);
    }

}
