/*
 * Base for support-library fragments. It records the host activity in onAttach, forwards title,
 * subtitle and toolbar changes to that host, and drives a shared loading view. onCreate and
 * onSaveInstanceState hand state to Bridge, and onDestroy clears it. A screen name set through
 * setScreenName is reported in onStart and onResume, and onResume then calls the subclass's
 * initToolbar. mRefresh is a flag raised by scheduleRefresh and lowered by refreshed, and it
 * survives recreation as instance state.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.livefront.bridge.Bridge;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.KBaseActivity;
import com.lantatia.tvshowtime.activity.MainActivity;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.helper.TZUtils;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment
public abstract class TZSupportFragment extends Fragment {

    @App
    public TVShowTimeApplication app;

    @ViewById
    public View loading;
    @ViewById
    public ViewGroup layout;

    /**
     * Set in onAttach only when the host is a TZSupportActivity, and cleared in onDetach. The
     * toolbar forwarding methods below return without doing anything while it is null.
     */
    public TZSupportActivity activity;
    /**
     * Set instead of activity when the host is a KBaseActivity; a single onAttach call assigns one
     * of the two fields, never both.
     */
    public KBaseActivity baseActivity;

    /**
     * Holds the name already formatted by setScreenName. While it is null, onStart and onResume
     * make no analytics calls.
     */
    private String screenName;

    /**
     * Kept across recreation through the instance-state bundle.
     */
    @InstanceState
    public boolean mRefresh = false;

    /**
     * Told when the host's navigation drawer opens or closes.
     */
    public interface OnDrawerListener {
        void onDrawerOpen();

        void onDrawerClose();
    }

    private OnDrawerListener drawerListener;

    /**
     * Set while the fragment is in front (null clears it); the host's drawer reports to the
     * listener it reads back through getDrawerListener.
     */
    public void setDrawerListener(OnDrawerListener drawerListener) {
        this.drawerListener = drawerListener;
    }

    public OnDrawerListener getDrawerListener() {
        return drawerListener;
    }

    public JsonObject getEventParam() {
        return new JsonObject();
    }

    public boolean onBackPressed() {
        return false;
    }

    public boolean onUpPressed() {
        return false;
    }

    public int getActionBarSize() {
        // Creates a new tint manager on each call and reads the action bar height from its config.
        return new SystemBarTintManager(getActivity()).getConfig().getActionBarHeight();
    }

    /**
     * True when hosted by the main (drawer) activity, which lays its content out under the system
     * bars itself.
     */
    public boolean isMainActivity() {
        return activity instanceof MainActivity;
    }

    /**
     * Pads view by the translucent system bars: the status bar at the top, the navigation bar at
     * the right or bottom.
     */
    public void setInsets(View view) {
        if (view == null || getActivity() == null)
            return;
        SystemBarTintManager.SystemBarConfig config = new SystemBarTintManager(getActivity()).getConfig();
        // Left padding stays 0. The false argument to getPixelInsetTop leaves the action bar
        // height out of the top inset, so only the status bar is counted.
        view.setPadding(0, config.getPixelInsetTop(false), config.getPixelInsetRight(), config.getPixelInsetBottom());
    }

    public void refresh() {
    }

    public void scheduleRefresh() {
        // Only raises the flag; acting on it is left to whatever code reads mRefresh.
        mRefresh = true;
    }

    public void refreshed() {
        mRefresh = false;
    }

    public void scrollToTop() {
        // Without an override, scrolling to the top falls back to refresh(), which is empty in
        // this class.
        refresh();
    }

    public void scrollToTop(int amount) {
        // The amount is ignored in this base version.
        refresh();
    }

    public void setSubtitle(String subtitle) {
        if (activity == null)
            return;
        activity.setSubtitle(subtitle);
    }

    public void setTitle(String title) {
        if (activity == null)
            return;
        activity.setTitle(title);
    }

    public abstract void initToolbar();

    public void updateToolbarIcon(int icDrawerResource) {
        if (activity == null)
            return;
        activity.updateToolbarIcon(icDrawerResource);
    }

    public void updateToolbarTransparency(boolean isTransparent) {
        if (activity == null)
            return;
        activity.updateToolbarTransparency(isTransparent);
    }

    public void updateToolbarTransparency(float transparency) {
        if (activity == null)
            return;
        activity.updateToolbarTransparency(transparency);
    }


    public void updateToolbarVisibility(int visibility) {
        if (activity == null)
            return;
        activity.updateToolbarVisibility(visibility);
    }

    public int getScreenHeight() {
        // Measures the activity's content root rather than the display, so the result is 0 before
        // the first layout pass.
        return getActivity().findViewById(android.R.id.content).getHeight();
    }

    public int getScreenWidth() {
        return getActivity().findViewById(android.R.id.content).getWidth();
    }

    public TZSupportActivity getSupportActivity() {
        return activity;
    }

    public KBaseActivity getBaseActivity() {
        return baseActivity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the save in onSaveInstanceState and the restore in onCreate, so that Bridge
        // keeps no state for a destroyed fragment.
        Bridge.clear(this);
    }

    @UiThread
    public void loading() {
        if (!isResumed())
            return;
        // A layout may have no view with the id loading, and this check covers that case.
        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
        }
    }

    @UiThread
    public void loaded() {
        if (!isResumed())
            return;
        // Differs from a direct hideLoading() call only by the resumed check and by being posted
        // to the UI thread.
        hideLoading();
    }

    /**
     * Hides the loading view even when the fragment is not resumed, where loaded() does nothing:
     * in onPause, isResumed() is already false.
     */
    public void hideLoading() {
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
    }

    public void networkError(Exception error, Function0<Unit> doAfter) {
        // The TZSupportActivity host is preferred, and its networkError takes no callback. As a
        // result, doAfter only reaches a KBaseActivity host, and with neither host attached
        // nothing happens.
        if (activity != null)
            activity.networkError(error);
        else if (baseActivity != null)
            baseActivity.networkError(error, doAfter);
    }

    @UiThread
    public void errorOccured(Context context) {
        if (!isResumed())
            return;
        TZUtils.showToast(context, getString(R.string.Error));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bridge restores the state it saved in onSaveInstanceState below.
        Bridge.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bridge.saveInstanceState(this, outState);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The context is the host activity. Because the TZSupportActivity check comes first, a
        // host that is both types fills only activity.
        if (activity instanceof TZSupportActivity)
            this.activity = (TZSupportActivity) activity;
        else if (activity instanceof KBaseActivity)
            this.baseActivity = (KBaseActivity) activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The name is sent together with getSupportActivity(), which is null under a KBaseActivity
        // host.
        if (screenName != null)
            app.sendFA(getSupportActivity(), screenName);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (screenName != null)
            app.setCurrentScreen(screenName);
        // Runs on every resume, so each fragment reapplies its own toolbar setup each time it
        // returns to the front.
        initToolbar();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only touches a layout that sits in a FrameLayout and already has a top margin. That
        // margin is reset to the action bar height resolved for the new configuration, for example
        // after a rotation.
        if (layout != null && layout.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layout.getLayoutParams();
            if (lp.topMargin > 0) {
                lp.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.action_bar_default_height);
                layout.setLayoutParams(lp);
            }
        }
    }

    public void setScreenName(String screenName, Object... args) {
        // Formats with the English locale so that numbers stay ASCII digits whatever the device
        // locale. For example, "/quiz/%d/find/teammate" with 42 gives "/quiz/42/find/teammate".
        this.screenName = String.format(Locale.ENGLISH, screenName, args);
    }

    public String getScreenName() {
        return screenName;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, the toolbar forwarding methods return early because activity is null.
        this.activity = null;
    }
}
