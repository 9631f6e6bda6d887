/*
 * Runtime wiring for AddFriendsActivity. onCreate first injects helper singletons and the
 * ctaContext extra, then restores saved fields. It then sets the layout, which makes the view
 * notifier call onViewChanged to bind the app-bar views and set up the toolbar. The class also
 * saves state, routes menu clicks and activity results, and moves networkError to the UI thread
 * and sendUserSessionToBackend to a background thread. A nested IntentBuilder_ starts the screen
 * with the ctaContext extra.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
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
import com.lantatia.tvshowtime.helper.TwitterUtil_;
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

public final class AddFriendsActivity_ extends AddFriendsActivity
  implements BeanHolder, HasViews, OnViewChangedListener
{

  /**
   * Key shared by injectExtras_ and IntentBuilder_.ctaContext. Both must keep using this same
   * string.
   */
  public final static String CTA_CONTEXT_EXTRA = "ctaContext";
  /**
   * Owned by this activity. The setContentView overrides fire it so that onViewChanged runs after
   * every content change.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This activity's notifier is made current while init_ and super.onCreate run, so
    // registerOnViewChangedListener(this) attaches to it. The previous notifier is put back right
    // after.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Goes through the overridden setContentView, so the views are bound and the toolbar is set up
    // only after injection and restore have filled the fields.
    setContentView(R.layout.activity_simple_appbar);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    app = TVShowTimeApplication_.getInstance();
    trackingHelper = TrackingHelper_.getInstance_(this);
    darkModeHelper = DarkModeHelper_.getInstance_(this);
    activityHelper = ActivityHelper_.getInstance_(this);
    // Helpers are assigned before extras and saved state are read, so they are present by the time
    // the layout triggers onViewChanged.
    twUtil = TwitterUtil_.getInstance_(this);
    injectExtras_();
    // Runs after injectExtras_, so on recreation the saved ctaContext replaces the intent's value.
    // On a first start the bundle is null and the extra stands.
    restoreSavedInstanceState_(savedInstanceState);
  }

  private void injectExtras_() {
    Bundle extras_ = this.getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey(CTA_CONTEXT_EXTRA)) {
        this.ctaContext = extras_.getString(CTA_CONTEXT_EXTRA);
      }
    }
  }

  /**
   * Reads back exactly the keys onSaveInstanceState writes. Renaming a key on one side only would
   * silently yield false, 0 or null.
   */
  private void restoreSavedInstanceState_(Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return ;
    }
    this.displayToolbarIcon = savedInstanceState.getBoolean("displayToolbarIcon");
    this.toolbarTextColor = savedInstanceState.getInt("toolbarTextColor");
    this.screenName = savedInstanceState.getString("screenName");
    this.ctaContext = savedInstanceState.getString("ctaContext");
  }

  @Override
  public void onSaveInstanceState(Bundle savedInstanceState) {
    super.onSaveInstanceState(savedInstanceState);
    // Inherited toolbar and screen-name fields are saved alongside ctaContext so recreation
    // restores all four.
    savedInstanceState.putBoolean("displayToolbarIcon", this.displayToolbarIcon);
    savedInstanceState.putInt("toolbarTextColor", this.toolbarTextColor);
    savedInstanceState.putString("screenName", this.screenName);
    savedInstanceState.putString("ctaContext", this.ctaContext);
  }

  /**
   * When the intent is replaced, the extras are read again from the new one. Saved state is not
   * reapplied, so ctaContext follows the latest intent.
   */
  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    injectExtras_();
  }

  /**
   * Called by the notifier after each setContentView. It looks up each app-bar view by id, getting
   * null where the layout lacks it, and assigns them before initToolbar and initChildToolbar use
   * them.
   */
  @Override
  public void onViewChanged(HasViews hasViews) {
    bottomSheetLayout = (BottomSheetLayout) hasViews.internalFindViewById(R.id.bottomSheet);
    contentFrame = ((ViewGroup) hasViews.internalFindViewById(R.id.content_frame));
    appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.appBar));
    toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
    toolbarTitle = ((TextView) hasViews.internalFindViewById(R.id.toolbar_title));
    toolbarSubtitle = ((TextView) hasViews.internalFindViewById(R.id.toolbar_subtitle));
    tabsWrapper = hasViews.internalFindViewById(R.id.tabsWrapper);
    tabs = ((SmartTabLayout) hasViews.internalFindViewById(R.id.tabs));
    fitLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.fitLayout));
    initToolbar();
    initChildToolbar();
  }

  @Override
  public void setContentView(int layoutResId) {
    // Each overload notifies only after the super call, so the lookups see the new view hierarchy.
    super.setContentView(layoutResId);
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

  /**
   * Per-activity store of beans keyed by class. getBean returns null for a type that was never
   * put.
   */
  private Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

  @SuppressWarnings("unchecked")
  public<T >T getBean(Class<T> type) {
    return ((T)beans_.get(type));
  }

  @SuppressWarnings("unchecked")
  public<T >void putBean(Class<T> type, T bean) {
    beans_.put(type, bean);
  }

  @Override
  @SuppressWarnings("unchecked")
  public<T extends View> T internalFindViewById(int id) {
    // Unchecked cast, so asking for the wrong view type fails with ClassCastException at the
    // caller.
    return ((T) findViewById(id));
  }

  public static AddFriendsActivity_.IntentBuilder_ intent(Context context) {
    return new AddFriendsActivity_.IntentBuilder_(context);
  }

  /**
   * Binds the builder to a support fragment so that a result started through it goes back to that
   * fragment.
   */
  public static AddFriendsActivity_.IntentBuilder_ intent(Fragment supportFragment) {
    return new AddFriendsActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void networkError(@Nullable final Exception ex, final Function0<Unit> retry) {
    // Posts the superclass handler to the UI thread with zero delay, so code on any thread may
    // report a network error and return at once.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        AddFriendsActivity_.super.networkError(ex, retry);
      }

    }
    , 0);
  }

  @Override
  public void sendUserSessionToBackend(final int userId, final String platform, final String source, final String deepLink, final String medium, final String campaign, final String content) {
    // The superclass upload runs on a background thread and the caller returns immediately.
    // Anything it throws is passed to the default uncaught-exception handler instead of the
    // caller.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          AddFriendsActivity_.super.sendUserSessionToBackend(userId, platform, source, deepLink, medium, campaign, content);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 7 goes to onActionResult and 9 to onSettingsResult, each receiving only the
    // result code. Other codes get just the superclass call above.
    switch (requestCode) {
      case 7:
        onActionResult(resultCode);
        break;
      case 9:
        onSettingsResult(resultCode);
        break;
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // The add_friends menu is inflated before the superclass gets to add its own items.
    getMenuInflater().inflate(R.menu.add_friends, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Both the platform's home id and the app's own home id lead to homeSelected. The search item
    // opens user search, and unmatched items go to the superclass.
    if (android.R.id.home == item.getItemId()) {
      homeSelected();
      return true;
    } else {
      if (R.id.home == item.getItemId()) {
        homeSelected();
        return true;
      } else {
        if (R.id.menuSearch == item.getItemId()) {
          menuSearch();
          return true;
        }
      }
    }
    return super.onOptionsItemSelected(item);
  }

  public static class IntentBuilder_ extends ActivityIntentBuilder<AddFriendsActivity_.IntentBuilder_> {

    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, AddFriendsActivity_.class);
    }

    /**
     * Uses the fragment's host activity as the context and keeps the fragment so startForResult
     * can launch from it.
     */
    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), AddFriendsActivity_.class);
      fragmentSupport_ = fragment;
    }

    /**
     * Writes the extra that injectExtras_ later reads into ctaContext.
     */
    public AddFriendsActivity_.IntentBuilder_ ctaContext(String ctaContext) {
      return super.extra("ctaContext", ctaContext);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The fragment is preferred so the result returns to it. Otherwise an activity context
      // launches with the builder's last options. A plain context can only call startActivity,
      // which drops the request code, so no result comes back.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (context instanceof Activity) {
          ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
        } else {
          context.startActivity(intent);
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
