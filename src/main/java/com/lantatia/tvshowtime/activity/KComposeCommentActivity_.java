/*
 * Gives the comment-composing screen an AndroidAnnotations subclass that fills in helper
 * singletons, intent extras, saved state and view references, then hands off to the parent's
 * init(), initToolbar() and initChildToolbar(). onCreate swaps in this activity's
 * OnViewChangedNotifier so init_ can register on it, and restores the previous one after
 * super.onCreate. Its own setContentView overrides fire that notifier, and the notifier calls
 * onViewChanged to bind views. networkError is moved onto the UI thread and
 * sendUserSessionToBackend onto a background thread. IntentBuilder_ writes the same extra keys
 * that injectExtras_ reads.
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
import com.lantatia.tvshowtime.constant.KCompose;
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

public final class KComposeCommentActivity_
  extends KComposeCommentActivity
  implements BeanHolder, HasViews, OnViewChangedListener
{

  /**
   * Bundle keys shared by IntentBuilder_ (writing) and injectExtras_ (reading); renaming one side
   * alone silently drops that extra.
   */
  public final static String SHOW_ID_EXTRA = "showId";
  public final static String SHOW_NAME_EXTRA = "showName";
  public final static String EPISODE_ID_EXTRA = "episodeId";
  public final static String SYNC_EXTRA = "sync";
  public final static String ENTITY_ID_EXTRA = "entityId";
  public final static String COMPOSE_TYPE_EXTRA = "composeType";
  /**
   * Per-activity notifier; onCreate installs it as the current one only while init_ and
   * super.onCreate run.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Backs getBean/putBean, keyed by exact class, so a bean stored under an interface is not found
   * by its implementation class.
   */
  private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();

  /**
   * Extras are applied before saved state, so after a recreation the saved values win for every
   * field that onSaveInstanceState writes.
   */
  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    app = TVShowTimeApplication_.getInstance();
    trackingHelper = TrackingHelper_.getInstance_(this);
    darkModeHelper = DarkModeHelper_.getInstance_(this);
    activityHelper = ActivityHelper_.getInstance_(this);
    injectExtras_();
    restoreSavedInstanceState_(savedInstanceState);
    // Runs last, after helpers, extras and saved state are all in place, but before any view is
    // bound.
    init();
  }

  private void injectExtras_() {
    Bundle extras_ = this.getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey(SHOW_ID_EXTRA)) {
        // The cast requires the extra to be an Integer (or null); any other serializable type
        // throws ClassCastException here.
        showId = ((Integer) extras_.getSerializable(SHOW_ID_EXTRA));
      }
      if (extras_.containsKey(SHOW_NAME_EXTRA)) {
        showName = extras_.getString(SHOW_NAME_EXTRA);
      }
      if (extras_.containsKey(EPISODE_ID_EXTRA)) {
        episodeId = ((Integer) extras_.getSerializable(EPISODE_ID_EXTRA));
      }
      if (extras_.containsKey(ENTITY_ID_EXTRA)) {
        entityId = extras_.getString(ENTITY_ID_EXTRA);
      }
      if (extras_.containsKey(COMPOSE_TYPE_EXTRA)) {
        composeType = ((KCompose.TYPE) extras_.getSerializable(COMPOSE_TYPE_EXTRA));
      }
      // sync is read only from extras and is not saved, so after a recreation it comes back from
      // the relaunch intent and not from saved state.
      if (extras_.containsKey(SYNC_EXTRA)) {
        sync = extras_.getInt(SYNC_EXTRA);
      }
    }
  }

  /**
   * A null bundle means a fresh start; fields then keep the values injectExtras_ gave them.
   */
  private void restoreSavedInstanceState_(Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return ;
    }
    displayToolbarIcon = savedInstanceState.getBoolean("displayToolbarIcon");
    toolbarTextColor = savedInstanceState.getInt("toolbarTextColor");
    screenName = savedInstanceState.getString("screenName");
    // Because onSaveInstanceState always writes these keys, a null saved here restores null even
    // if the intent had a value.
    showId = ((Integer) savedInstanceState.getSerializable("showId"));
    showName = savedInstanceState.getString("showName");
    episodeId = ((Integer) savedInstanceState.getSerializable("episodeId"));
    entityId = savedInstanceState.getString("entityId");
    composeType = ((KCompose.TYPE) savedInstanceState.getSerializable("composeType"));
  }

  @Override
  public void networkError(@Nullable final Exception e, final Function0<Unit> onRefresh) {
    // Posts the parent handler to the main thread with zero delay, so callers may report errors
    // from any thread.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        KComposeCommentActivity_ .super.networkError(e, onRefresh);
      }
    }
    , 0L);
  }

  @SuppressWarnings("unchecked")
  public<T >T getBean(Class<T> beanClass) {
    // Returns null when nothing was put for that class; the unchecked cast trusts putBean's type
    // pairing.
    return ((T)beans_.get(beanClass));
  }

  public<T >void putBean(Class<T> beanClass, T bean) {
    beans_ .put(beanClass, bean);
  }

  @Override
  public void sendUserSessionToBackend(final int userId, final String platform, final String source, final String deepLink, final String medium, final String campaign, final String content) {
    // Runs the parent upload off the main thread under an empty id and serial, with no delay.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          KComposeCommentActivity_ .super.sendUserSessionToBackend(userId, platform, source, deepLink, medium, campaign, content);
        } catch (Throwable e) {
          // Errors would otherwise vanish inside the executor, so they go to the default
          // uncaught-exception handler.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  /**
   * Entry point for launching this screen: chain the extra setters on the builder, then start it.
   */
  public static KComposeCommentActivity_ .IntentBuilder_ intent(Context context) {
    return new KComposeCommentActivity_ .IntentBuilder_(context);
  }

  public static KComposeCommentActivity_ .IntentBuilder_ intent(Fragment fragment) {
    return new KComposeCommentActivity_ .IntentBuilder_(fragment);
  }

  /**
   * Calls super first so the framework's own state is kept, then adds the fields
   * restoreSavedInstanceState_ reads back.
   */
  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean("displayToolbarIcon", displayToolbarIcon);
    outState.putInt("toolbarTextColor", toolbarTextColor);
    outState.putString("screenName", screenName);
    outState.putSerializable("showId", showId);
    outState.putString("showName", showName);
    outState.putSerializable("episodeId", episodeId);
    outState.putString("entityId", entityId);
    outState.putSerializable("composeType", composeType);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 7 goes to onActionResult and 9 to onSettingsResult; any other code gets only
    // the super handling.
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
  public void onCreate(Bundle savedInstanceState) {
    // The static notifier must be this one while init_ runs, because registerOnViewChangedListener
    // attaches to whichever notifier is current.
    OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    // Called after the previous notifier is restored, but it fires this activity's own notifier
    // directly, so onViewChanged still runs.
    setContentView(R.layout.activity_simple_appbar);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    // Re-reads extras from the new intent; saved state is not reapplied, so extras present in it
    // overwrite current fields.
    super.setIntent(newIntent);
    injectExtras_();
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
   * Unchecked cast: a view of the wrong type fails at the caller's assignment, not here.
   */
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return ((T) findViewById(id));
  }

  /**
   * A missing id leaves the matching field null; initToolbar and initChildToolbar run only after
   * every field is assigned.
   */
  @Override
  public void onViewChanged(HasViews hasViews) {
    bottomSheetLayout = hasViews.internalFindViewById(R.id.bottomsheet);
    contentFrame = hasViews.internalFindViewById(R.id.contentFrame);
    appBarLayout = hasViews.internalFindViewById(R.id.appbar);
    toolbar = hasViews.internalFindViewById(R.id.tbToolbar);
    toolbarTitle = hasViews.internalFindViewById(R.id.tbTitle);
    toolbarSubtitle = hasViews.internalFindViewById(R.id.tbSubtitle);
    tabsWrapper = hasViews.internalFindViewById(R.id.tabsWrapper);
    tabs = hasViews.internalFindViewById(R.id.tabs);
    fitLayout = hasViews.internalFindViewById(R.id.fitLayout);
    initToolbar();
    initChildToolbar();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The framework home id and the app's R.id.home both lead to homeSelected and consume the
    // event; other items fall through to super.
    switch (item.getItemId()) {
      case android.R.id.home:
        homeSelected();
        return true;
      case R.id.home:
        homeSelected();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<KComposeCommentActivity_ .IntentBuilder_>
  {

    /**
     * Set only by the Fragment constructor; when present, startForResult routes the result to that
     * fragment.
     */
    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, KComposeCommentActivity_ .class);
    }

    public IntentBuilder_(Fragment fragment) {
      // Uses the fragment's host activity as context, so the fragment must be attached when the
      // builder is made.
      super(fragment.getActivity(), KComposeCommentActivity_ .class);
      fragmentSupport_ = fragment;
    }

    public KComposeCommentActivity_ .IntentBuilder_ composeType(KCompose.TYPE composeType) {
      return super.extra(COMPOSE_TYPE_EXTRA, composeType);
    }

    public KComposeCommentActivity_ .IntentBuilder_ entityId(String entityId) {
      return super.extra(ENTITY_ID_EXTRA, entityId);
    }

    public KComposeCommentActivity_ .IntentBuilder_ episodeId(Integer episodeId) {
      return super.extra(EPISODE_ID_EXTRA, episodeId);
    }

    public KComposeCommentActivity_ .IntentBuilder_ showId(Integer showId) {
      return super.extra(SHOW_ID_EXTRA, showId);
    }

    public KComposeCommentActivity_ .IntentBuilder_ showName(String showName) {
      return super.extra(SHOW_NAME_EXTRA, showName);
    }

    public KComposeCommentActivity_ .IntentBuilder_ sync(int sync) {
      return super.extra(SYNC_EXTRA, sync);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Fragment launch takes priority so its onActivityResult receives the request code.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (context instanceof Activity) {
          ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
        } else {
          // A non-Activity context cannot receive results, so requestCode and lastOptions are
          // dropped and a plain start is made.
          context.startActivity(intent);
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
