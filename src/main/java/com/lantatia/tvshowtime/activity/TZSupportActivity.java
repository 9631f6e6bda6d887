/*
 * Base activity for the app's screens: it binds toolbar, tab strip and bottom-sheet views by id
 * and swaps fragments into the content frame under one tag. Up, back and activity results go to
 * whichever fragment holds that tag. An incoming intent with data is turned into a user session,
 * which is logged on a background thread, and onNewIntent then calls the load hook that subclasses
 * override. Fields keep instance state through annotations and through Bridge, which saves in
 * onSaveInstanceState and restores in onCreate. A resumed flag, set in onResume and cleared in
 * onPause, decides whether network error messages appear.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.AnimRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;
import com.livefront.bridge.Bridge;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.fragment.TZSupportFragment;
import com.lantatia.tvshowtime.rest.PostUserSession;
import com.lantatia.tvshowtime.tracking.TrackingHelper;
import com.lantatia.tvshowtime.util.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity
abstract public class TZSupportActivity extends AppCompatActivity implements
    IBottomSheetActivity {
  /**
   * The TZSupportFragment overloads of loadFragment use this tag, so getCurrentFragment finds the
   * last fragment they committed. loadFragment(Fragment) replaces the container without a tag, and
   * once that commits getCurrentFragment returns null.
   */
  private static final String CURRENT_FRAGMENT_TAG = "current";
  @App
  public TVShowTimeApplication app;
  @Bean
  public TrackingHelper trackingHelper;
  /**
   * Kept across recreation. While it is non-null it is reported to the app on every onStart and
   * onResume; setScreenName builds it.
   */
  @InstanceState
  public String screenName;
  @ViewById
  public AppBarLayout appBarLayout;
  @ViewById
  public View toolbarShadow;
  /**
   * Bound instead of bottomSheetLayout and appBarLayout by screens whose layouts use the ids
   * bottomSheet and toolbarLayout.
   */
  @ViewById
  public BottomSheetLayout bottomSheet;
  @ViewById
  public AppBarLayout toolbarLayout;
  @ViewById
  public ViewGroup contentFrame;
  @ViewById
  public ViewGroup fitLayout;
  @ViewById
  public BottomSheetLayout bottomSheetLayout;
  @ViewById
  public Toolbar toolbar;
  @ViewById
  public TextView toolbarTitle;
  @ViewById
  public TextView toolbarSubtitle;
  @ViewById
  public View tabsWrapper;
  @ViewById
  public SmartTabLayout tabs;
  /**
   * Read in initToolbar to turn the home-as-up button on or off, so it has to hold its final value
   * before views are bound.
   */
  @InstanceState
  public boolean displayToolbarIcon = true;
  /**
   * Starts true, so error messages show even before the first onResume; onPause clears it.
   */
  private boolean isResumed = true;
  /**
   * Reapplied to title and subtitle in onConfigurationChanged. The transparency methods overwrite
   * it, so a rotation keeps the faded or transparent text.
   */
  @InstanceState
  public int toolbarTextColor = Color.WHITE;
  /**
   * Set only by setToolbarTabs and cleared in onDestroy; selectToolbarTab does nothing while it is
   * null.
   */
  private ViewPager pager;
  /**
   * Listeners are called in the order they were attached and stay registered until detach.
   */
  private final List<OnLoadedListener> onLoadedListeners = new ArrayList<>();

  /**
   * Told when a loading starts, ends or fails.
   */
  public interface OnLoadedListener {
    void loading();

    void loaded();

    void onError(String message);
  }

  /**
   * Attaching the same listener twice makes it notified twice; one detach removes only one of
   * those entries.
   */
  public void attach(OnLoadedListener listener) {
    onLoadedListeners.add(listener);
  }

  public void detach(OnLoadedListener listener) {
    onLoadedListeners.remove(listener);
  }

  /**
   * Iterates the live list, so a listener must not attach or detach from inside its own callback.
   */
  public void notifyDataLoading() {
    for (OnLoadedListener listener : onLoadedListeners)
      listener.loading();
  }

  public void notifyDataLoaded() {
    for (OnLoadedListener listener : onLoadedListeners)
      listener.loaded();
  }

  /**
   * Shared by both activity-result handlers; with no tagged fragment present a successful result
   * changes nothing.
   */
  private void refresh() {
    TZSupportFragment fragment = getCurrentFragment();
    if (fragment != null)
      fragment.refresh();
  }

  /**
   * Builds the content on a new intent. Screens that build it elsewhere (e.g. in their own
   * onNewIntent) leave it empty.
   */
  protected void load() {
  }

  /**
   * Calls the framework's back handling directly, bypassing the current fragment's onBackPressed
   * and the fragment back stack that this class's override checks.
   */
  public void forceBack() {
    super.onBackPressed();
  }

  @Override
  public BottomSheetLayout getBottomSheet() {
    // Layouts bind either bottomSheetLayout or bottomSheet, and the first non-null one wins; null
    // comes back when the layout has neither.
    return bottomSheetLayout != null ? bottomSheetLayout : bottomSheet;
  }

  public TZSupportFragment getCurrentFragment() {
    // Null before any tagged fragment has been committed, and also after loadFragment(Fragment)
    // has replaced it.
    return (TZSupportFragment) getSupportFragmentManager().findFragmentByTag(
        CURRENT_FRAGMENT_TAG);
  }

  /**
   * Each call returns a new, empty object.
   */
  public JsonObject getEventParam() {
    return new JsonObject();
  }

  public ViewGroup getFitLayout() {
    return fitLayout;
  }

  public Toolbar getToolbar() {
    return toolbar;
  }

  /**
   * The source is resolved in this order: the source query parameter, then the notification_id
   * extra as "notification-<id>", then utm_source, then "deeplink". For example, a link with only
   * utm_source=mail gives "mail", and a link with no parameters and no extra gives "deeplink".
   */
  public void handleIntent(Intent intent) {
    if (intent != null && intent.getData() != null) {
      int userId = app.getUserId();
      String platform = getString(R.string.platform);
      String source = intent.getData().getQueryParameter("source");
      boolean notification = false;
      if (source == null && intent.getStringExtra("notification_id") != null) {
        source = "notification-" + intent.getStringExtra("notification_id");
        notification = true;
      }
      if (source == null) {
        source = intent.getData().getQueryParameter("utm_source");
        if (source == null) {
          source = "deeplink";
        }
      }
      String url = intent.getData().toString();
      String medium = intent.getData().getQueryParameter("utm_medium");
      String campaign = intent.getData().getQueryParameter("utm_campaign");
      String content = intent.getData().getQueryParameter("utm_content");
      // True when app.getCurrentActivity() is null. The session is logged only in that case and
      // only when the user id is above zero.
      boolean currentActivity = app.getCurrentActivity() == null;
      if (currentActivity && userId > 0) {
        if (notification && source.startsWith("notification-")) {
          // Strips the prefix to recover the id, so "notification-42" becomes "42".
          String notifId = source.replace("notification-", "");
          app.sendEvent(AppObjects.NOTIFICATION, notifId, "Opened notification");
        }
        // Annotated @Background, so handleIntent returns without waiting for the request.
        sendUserSessionToBackend(userId, platform, source, url, medium,
            campaign, content);
      }
    }
  }

  @OptionsItem(android.R.id.home)
  void homeSelected() {
    // The fragment gets the first chance to consume up. If it doesn't, a parent declared for
    // NavUtils is used; without one, a non-empty fragment back stack is popped, or else
    // onUpPressed runs.
    TZSupportFragment fragment = getCurrentFragment();
    if (fragment == null || !fragment.onUpPressed()) {
      Intent upIntent = NavUtils.getParentActivityIntent(this);
      if (upIntent == null) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
          onBackPressed();
        } else {
          onUpPressed();
        }
      } else {
        if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
          // Not part of the application's task, so start a new task
          // with the parent back stack.
          TaskStackBuilder.create(this).addNextIntentWithParentStack(upIntent)
              .startActivities();
        } else {
          // This activity is part of the application's task, so simply
          // navigate up to the hierarchical parent activity.
          NavUtils.navigateUpTo(this, upIntent);
        }
      }
    }
  }

  /**
   * Runs once the annotated views are bound, so toolbar is set only if the layout has one.
   */
  @AfterViews
  void initToolbar() {
    // Some generated classes bind no title views; the layout's own then show the title setTitle writes.
    if (toolbarTitle == null && toolbarSubtitle == null) {
      toolbarTitle = findViewById(R.id.toolbarTitle);
      toolbarSubtitle = findViewById(R.id.toolbarSubtitle);
    }
    if (toolbar != null) {
      setSupportActionBar(toolbar);
      // With a translucent status bar the toolbar is resized by UiUtils so it is not drawn under
      // the bar.
      if (UiUtils.Companion.hasTranslucentStatusBar(this)) {
        UiUtils.Companion.adjustToolbarSize(this, toolbar);
      }
    }
    // Null when no toolbar was bound and the theme supplies no action bar; the up-button flags are
    // then skipped.
    ActionBar ab = getSupportActionBar();
    if (ab != null) {
      ab.setDisplayHomeAsUpEnabled(displayToolbarIcon);
      ab.setHomeButtonEnabled(displayToolbarIcon);
    }
  }

  public boolean isActivityResumed() {
    return isResumed;
  }

  public boolean isFullActivity() {
    // Used by onConfigurationChanged to decide whether the status-bar height is added to the
    // toolbar.
    return this instanceof TZFullSupportActivity;
  }

  public boolean isImmersiveActivity() {
    return this instanceof TZImmersiveSupportActivity;
  }

  public void loadFragment(final TZSupportFragment fragment,
      final boolean addToBackStack, boolean animate, @AnimRes int enterAnim,
      @AnimRes int exitAnim, @AnimRes int popEnterAnim,
      @AnimRes int popExitAnim) {
    // commit is asynchronous, so getCurrentFragment may still return the old fragment right after
    // this returns. A commit after the state has been saved throws IllegalStateException.
    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    if (animate) {
      ft.setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim);
    }
    ft.replace(R.id.contentFrame, fragment, CURRENT_FRAGMENT_TAG);
    if (addToBackStack) {
      ft.addToBackStack(null);
    }
    ft.commit();
  }

  public void loadFragment(final TZSupportFragment fragment,
      boolean addToBackStack, boolean animate) {
    // Supplies the default slide animations for forward navigation and for popping back.
    loadFragment(fragment, addToBackStack, animate,
        R.anim.slide_in_end,
        R.anim.slide_out_start,
        R.anim.slide_in_start,
        R.anim.slide_out_end);
  }

  public void loadFragment(final TZSupportFragment fragment,
      boolean addToBackStack) {
    // Animation follows the back-stack flag: a pushed screen slides in, while a root replacement
    // swaps without animation.
    loadFragment(fragment, addToBackStack, addToBackStack);
  }

  public void loadFragment(Fragment fragment) {
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.contentFrame, fragment).commit();
  }

  /**
   * Request code 7; only RESULT_OK reloads the current fragment.
   */
  @OnActivityResult(7)
  public void onActionResult(int resultCode) {
    if (resultCode == Activity.RESULT_OK) {
      refresh();
    }
  }

  /**
   * Request code 9, handled the same way as code 7.
   */
  @OnActivityResult(9)
  public void onSettingsResult(int resultCode) {
    if (resultCode == Activity.RESULT_OK) {
      refresh();
    }
  }

  /**
   * The fragment may consume back first. Otherwise the fragment back stack is popped, and only
   * when it is empty does the framework finish the activity. If anything throws, for example
   * popping after the state was saved, the framework handling is tried once more and its failure
   * is only printed.
   */
  @Override
  public void onBackPressed() {
    try {
      TZSupportFragment fragment = getCurrentFragment();
      if (fragment != null && fragment.onBackPressed())
        return;
      if (!getSupportFragmentManager().popBackStackImmediate())
        super.onBackPressed();
    } catch (Exception e) {
      e.printStackTrace();
      try {
        super.onBackPressed();
      } catch (Exception e1) {
        e1.printStackTrace();
      }
    }
  }

  @Override
  public void onConfigurationChanged(Configuration configuration) {
    super.onConfigurationChanged(configuration);
    if (toolbar != null) {
      toolbar.dispatchConfigurationChanged(configuration);
      toolbar.setTitleTextAppearance(this, R.style.ToolbarTitle);
      toolbar.setSubtitleTextAppearance(this, R.style.ToolbarSubTitle);
      toolbar.setTitleTextColor(toolbarTextColor);
      toolbar.setSubtitleTextColor(toolbarTextColor);
      // The minimum height is re-read for the new configuration. In a full activity the status-bar
      // height is added to the layout height only: a 168 px minimum plus a 72 px status bar gives
      // 240 px.
      int height = getResources().getDimensionPixelSize(R.dimen.action_bar_min_height);
      toolbar.setMinimumHeight(height);
      ViewGroup.LayoutParams lp = toolbar.getLayoutParams();
      if (isFullActivity()) {
        SystemBarTintManager systemBarTintManager =
            new SystemBarTintManager(this);
        SystemBarTintManager.SystemBarConfig config =
            systemBarTintManager.getConfig();
        height += config.getStatusBarHeight();
      }
      lp.height = height;
      toolbar.setLayoutParams(lp);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Locks to portrait when the boolean resource says so.
    if (getResources().getBoolean(R.bool.portrait_app_only)) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    // Restores the fields Bridge saved in onSaveInstanceState before the intent is handled.
    Bridge.restoreInstanceState(this, savedInstanceState);
    handleIntent(getIntent());
  }

  @Override
  protected void onDestroy() {
    // Drops the pager reference before the activity goes away; Bridge.clear then discards what
    // Bridge kept for this activity.
    pager = null;
    super.onDestroy();
    Bridge.clear(this);
    System.gc();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The menu key is handled in onKeyUp on LG devices
    if (keyCode == KeyEvent.KEYCODE_MENU
        && "LGE".equalsIgnoreCase(Build.BRAND))
      return true;
    // Returning true earlier swallows the key-down so default handling does not also react to it.
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    // On LG devices the menu key opens the options menu directly
    if (keyCode == KeyEvent.KEYCODE_MENU
        && "LGE".equalsIgnoreCase(Build.BRAND)) {
      openOptionsMenu();
      return true;
    }
    return super.onKeyUp(keyCode, event);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Calls setIntent so getIntent() returns the new intent from here on, before load rebuilds the
    // content.
    super.setIntent(intent);
    handleIntent(intent);
    load();
  }

  @Override
  protected void onPause() {
    // Cleared before super.onPause, so error messages stop from this point.
    isResumed = false;
    super.onPause();
  }

  @Override
  protected void onResume() {
    isResumed = true;
    super.onResume();
    // The screen is reported again on each resume, not just at creation.
    if (screenName != null)
      app.setCurrentScreen(screenName);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    Bridge.saveInstanceState(this, outState);
  }

  @Override
  protected void onStart() {
    super.onStart();
    if (screenName != null)
      app.sendFA(this, screenName);
  }

  /**
   * By default up acts like back; homeSelected reaches this when there is no parent activity and
   * no back stack.
   */
  public void onUpPressed() {
    onBackPressed();
  }

  public void selectToolbarTab(int position) {
    if (tabsWrapper == null || tabs == null || pager == null)
      return;
    // Smooth-scrolls the pager to the given position; nothing happens unless tabs and a pager are
    // both set.
    pager.setCurrentItem(position, true);
  }

  @Background
  void sendUserSessionToBackend(final int userId, String platform,
                                String source, String deepLink, String medium, String campaign,
                                String content) {
    // Failures are printed and swallowed, so a failed session log never reaches the UI.
    try {
      app.getRestClient().logUserSession(
          userId,
          new PostUserSession(platform, source, deepLink, medium,
              campaign, content));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void setScreenName(String screenName, Object... args) {
    // Formats with the English locale, so setScreenName("/user/%d", 5) gives "/user/5" whatever
    // the device language.
    this.screenName = String.format(Locale.ENGLISH, screenName, args);
  }

  /**
   * Writes to both the action bar and the custom subtitle view, whichever of them exist.
   */
  public void setSubtitle(CharSequence subTitle) {
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setSubtitle(subTitle);
    }
    if (toolbarSubtitle != null) {
      toolbarSubtitle.setText(subTitle);
    }
  }

  /**
   * Also clears the subtitle and hides the tab strip, so callers set the subtitle after the title.
   * The custom title view is updated only when both custom views exist.
   */
  @Override
  public void setTitle(CharSequence title) {
    super.setTitle(title);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(title);
      actionBar.setSubtitle(null);
    }
    if (toolbarTitle != null && toolbarSubtitle != null) {
      toolbarTitle.setText(title);
      toolbarTitle.setAlpha(1f);
      toolbarTitle.setVisibility(View.VISIBLE);
      toolbarSubtitle.setText(null);
    }
    if (tabsWrapper != null && tabs != null) {
      tabs.setViewPager(null);
      tabs.setOnPageChangeListener(null);
      tabsWrapper.setVisibility(View.GONE);
    }
  }

  /**
   * Does nothing if the layout has no tab strip.
   */
  public void setToolbarTabs(ViewPager pager,
      ViewPager.OnPageChangeListener onChangeListener) {
    if (tabsWrapper == null || tabs == null)
      return;
    this.pager = pager;
    // setTitle hides the tabs, so it has to run before they are shown again below; the reverse
    // order would leave them hidden.
    setTitle(null);
    setSubtitle(null);
    tabs.setViewPager(pager);
    tabs.setOnPageChangeListener(onChangeListener);
    tabsWrapper.setVisibility(View.VISIBLE);
  }

  public void updateToolbarIcon(int iconRes) {
    Toolbar toolbar = this.toolbar;
    if (toolbar == null) {
      return;
    }
    toolbar.setNavigationIcon(iconRes);
  }

  /**
   * Transparent mode also makes the text transparent and disables the app bar layout; opaque mode
   * restores the themed colors.
   */
  public void updateToolbarTransparency(boolean transparent) {
    Toolbar toolbar = this.toolbar;
    if (toolbar == null) {
      return;
    }
    if (transparent) {
      toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
      toolbarTextColor = getResources().getColor(R.color.transparent);
      toolbar.setTitleTextColor(toolbarTextColor);
      toolbar.setSubtitleTextColor(toolbarTextColor);
      appBarLayout.setEnabled(false);
    } else {
      toolbar
          .setBackgroundColor(getResources().getColor(R.color.top_app_bar_background_color));
      toolbarTextColor = getResources().getColor(R.color.primary_text_color);
      toolbar.setTitleTextColor(toolbarTextColor);
      toolbar.setSubtitleTextColor(toolbarTextColor);
      appBarLayout.setEnabled(true);
    }
  }

  /**
   * Any alpha below 0.02 counts as fully transparent, so 0.01 hides the bar. At 0.02 or above, the
   * background and the white text are passed with the alpha to UiUtils scaleColor.
   */
  public void updateToolbarTransparency(float alpha) {
    Toolbar toolbar = this.toolbar;
    if (toolbar == null) {
      return;
    }
    if (alpha < 0.02f) {
      toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
      toolbarTextColor = getResources().getColor(R.color.transparent);
      toolbar.setTitleTextColor(toolbarTextColor);
      toolbar.setSubtitleTextColor(toolbarTextColor);
      appBarLayout.setEnabled(false);
    } else {
      int toolbarColor =
          getResources().getColor(R.color.toolbar_background);
      toolbar.setBackgroundColor(UiUtils.Companion.scaleColor(toolbarColor, alpha, false));
      toolbarTextColor =
          UiUtils.Companion.scaleColor(getResources().getColor(R.color.white), alpha, false);
      toolbar.setTitleTextColor(toolbarTextColor);
      toolbar.setSubtitleTextColor(toolbarTextColor);
      appBarLayout.setEnabled(true);
    }
  }

  public void updateToolbarVisibility(int visibility) {
    Toolbar toolbar = this.toolbar;
    if (toolbar == null) {
      return;
    }
    toolbar.setVisibility(visibility);
  }

  public void networkError(@Nullable Exception e) {
    // The null second argument resolves to the Exception/Function0 overload, so no business action
    // is attached.
    networkError(e, null);
  }

  /**
   * Posted to the UI thread and skipped while paused, like the variant below; a null message
   * falls back to the generic network error text.
   */
  @UiThread
  public void networkError(String message, @Nullable Exception e) {
    // Silent while the activity is paused.
    if (!isActivityResumed())
      return;
    UiUtils.Companion.networkError(this, message != null ? message : getString(R.string.NetworkError), null);
  }

  @UiThread
  public void networkError(@Nullable Exception e, Function0<Unit> businessAction) {
    if (!isActivityResumed())
      return;
    // The shown text is the generic network error string in every case; e does not change it.
    String message = getString(R.string.NetworkError);
    UiUtils.Companion.networkError(this, message, businessAction);
  }
}
