/*
 * Extends TZChildSupportActivity and, before the parent's onCreate, injects the application plus
 * the tracking, activity and dark mode helpers tied to this activity. Whenever content is set, the
 * notifier calls onViewChanged, which binds the shared toolbar, tab and bottom sheet views and
 * then runs initToolbar followed by initChildToolbar. Two menu ids, activity results 17 and 50,
 * and networkError and loadFragment are delegated to parent methods, with the last two posted to
 * the UI thread.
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

public final class TZChildSupportActivity_ extends TZChildSupportActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Made current only during the parent's onCreate, then swapped back out.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Generic lookup used by onViewChanged. The unchecked cast fails only where the result is
     * assigned.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public void onCreate(Bundle savedInstanceState) {
        // The earlier notifier is saved so it can be restored after super.onCreate. This keeps
        // this activity's notifier current only for init_ and the parent's setup.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Helpers and app are injected first, so the parent's onCreate can already use them.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        // Each helper is obtained with this activity as its context.
        trackingHelper = com.lantatia.tvshowtime.tracking.TrackingHelper_.getInstance_(this);
        activityHelper = com.lantatia.tvshowtime.helper.ActivityHelper_.getInstance_(this);
        darkModeHelper = com.lantatia.tvshowtime.helper.DarkModeHelper_.getInstance_(this);
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any setContentView call rebinds every view field through onViewChanged.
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

    public static TZChildSupportActivity_$IntentBuilder_ intent(Context context) {
        return new TZChildSupportActivity_$IntentBuilder_(context);
    }

    public static TZChildSupportActivity_$IntentBuilder_ intent(Fragment fragment) {
        return new TZChildSupportActivity_$IntentBuilder_(fragment);
    }

    public static TZChildSupportActivity_$IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new TZChildSupportActivity_$IntentBuilder_(supportFragment);
    }

    /**
     * Ids absent from the current layout leave their fields null. The base toolbar setup must run
     * before the child setup, and the code keeps that order.
     */
    public void onViewChanged(HasViews hasViews) {
        bottomSheet = ((BottomSheetLayout) hasViews.internalFindViewById(R.id.bottomSheet));
        toolbarShadow = hasViews.internalFindViewById(R.id.toolbarShadow);
        toolbarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.toolbarLayout));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tabsWrapper = hasViews.internalFindViewById(R.id.tabsWrapper);
        tabs = ((SmartTabLayout) hasViews.internalFindViewById(R.id.tabs));
        initToolbar();
        initChildToolbar();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Both the Up button and a second menu item id call homeSelected and consume the
            // event. Any other item goes to the parent.
            case android.R.id.home:
                homeSelected();
                return true;
            case 0x7f110013:
                homeSelected();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches after the parent's handler. Unknown request codes are ignored here.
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
     * Posts the parent's networkError to the UI thread with zero delay and does not wait for it.
     */
    public void networkError(final String message, final Exception ex) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                TZChildSupportActivity_.super.networkError(message, ex);
            }

        }
        , 0L);
    }

    /**
     * Fragment loading is also posted to the UI thread, so any thread may call it.
     */
    public void loadFragment(final TZSupportFragment supportFragment, final boolean backstack) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                TZChildSupportActivity_.super.loadFragment(supportFragment, backstack);
            }

        }
        , 0L);
    }

}
