/*
 * Extends CharacterChooserActivity with the wiring for its helpers, intent extras, saved state,
 * views, menu and activity results. onCreate installs a private OnViewChangedNotifier, runs init_
 * to register this activity and fill helpers and extras, calls the superclass onCreate, restores
 * the previous notifier and sets the layout. Each setContentView overload then fires
 * onViewChanged, which binds views and sets up the toolbars. showsParcel and userId come from the
 * intent and, on recreation, from saved state; networkError and loadFragment run as main-thread
 * tasks.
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

public final class CharacterChooserActivity_
    extends CharacterChooserActivity
    implements HasViews, OnViewChangedListener
{

    public final static String SHOWS_PARCEL_EXTRA = "showsParcel";
    public final static String USER_ID_EXTRA = "userId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * The cast is unchecked, so asking for the wrong view type fails with a ClassCastException at
     * the caller's assignment, not here.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap makes registerOnViewChangedListener in init_ attach this activity to
        // its own notifier; the previous one is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate, so view binding and toolbar setup run after
        // the superclass has finished its onCreate.
        setContentView(2130903074);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(this);
        darkModeHelper = DarkModeHelper_.getInstance_(this);
        activityHelper = ActivityHelper_.getInstance_(this);
        injectExtras_();
        // Saved state is applied after the extras, so on recreation it wins: an intent userId of 5
        // with a saved userId of 7 leaves 7.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after inflation lets onViewChanged find the new views; each of the three
        // overloads does the same.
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

    public static CharacterChooserActivity_$IntentBuilder_ intent(Context context) {
        return new CharacterChooserActivity_$IntentBuilder_(context);
    }

    public static CharacterChooserActivity_$IntentBuilder_ intent(Fragment fragment) {
        return new CharacterChooserActivity_$IntentBuilder_(fragment);
    }

    public static CharacterChooserActivity_$IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new CharacterChooserActivity_$IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id absent from the layout leaves its field null. initToolbar and initChildToolbar run
        // last so they see every field already bound.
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
        // Both the Up button and action_home go to homeSelected and report the item as handled;
        // any other item is left to the superclass.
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
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or a key absent, the field keeps its current value; this matters when
        // setIntent calls this again.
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
        // Re-reading extras keeps the fields in step with the newest intent; keys the new intent
        // lacks leave earlier values in place.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("showsParcel", showsParcel);
        outState.putSerializable("userId", userId);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            // Unlike injectExtras_, no containsKey check is made, so a key missing from the bundle
            // sets the field to null.
            showsParcel = savedInstanceState.getParcelable("showsParcel");
            userId = ((Integer) savedInstanceState.getSerializable("userId"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super.onActivityResult runs for every code first; codes other than 50 and 17 get no
        // further handling.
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
        // The superclass call is wrapped as a UiThreadExecutor task with no delay, so it runs on
        // the main thread rather than on the caller's thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CharacterChooserActivity_ .super.networkError(title, ex);
            }
        }
        , 0);
    }

    @Override
    public void loadFragment(final TZSupportFragment fragment, final boolean force) {
        // Same hand-off as networkError: the superclass loadFragment runs as a main-thread task,
        // whatever thread called this.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CharacterChooserActivity_ .super.loadFragment(fragment, force);
            }
        }
        , 0);
    }

}
