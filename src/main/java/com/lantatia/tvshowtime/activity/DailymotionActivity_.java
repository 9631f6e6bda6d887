/*
 * Subclass of DailymotionActivity that fills its annotated fields and launches it. onCreate
 * installs this activity's view notifier and runs init_, which sets the application and tracking
 * helper, then reads extras and then saved state. It then calls super.onCreate, puts the previous
 * notifier back and calls setContentView. Each setContentView overload notifies listeners, and
 * onViewChanged then binds every view field before calling initToolbar and initViews. The nested
 * IntentBuilder_ writes title and url under the same keys that injectExtras_ reads back.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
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

public final class DailymotionActivity_ extends DailymotionActivity
      implements BeanHolder, HasViews, OnViewChangedListener
{
   /**
    * The key shared by IntentBuilder_.title and injectExtras_; both sides must use it for the
    * title to arrive.
    */
   public final static String TITLE_EXTRA = "title";

   public final static String URL_EXTRA = "url";

   /**
    * This activity's own notifier. onCreate makes it current only while init_ and super.onCreate
    * run, so the listener registered in init_ attaches here.
    */
   private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

   /**
    * Beans keyed by class. A second putBean with the same class replaces the first, and getBean
    * returns null for a class never put.
    */
   private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

   private void init_(Bundle savedInstanceState) {
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      app = TVShowTimeApplication_.getInstance();
      trackingHelper = TrackingHelper_.getInstance_(this);
      // Extras are read before saved state, so after recreation the saved values win. For example,
      // an extra title "A" and a saved title "B" leave title as "B".
      injectExtras_();
      restoreSavedInstanceState_(savedInstanceState);
   }

   private void injectExtras_() {
      Bundle extras_ = getIntent().getExtras();
      if (extras_ != null) {
         // Fields are assigned only for keys that are present, so a missing key keeps the field's
         // current value instead of nulling it.
         if (extras_.containsKey(TITLE_EXTRA)) {
            title = extras_.getString(TITLE_EXTRA);
         }
         if (extras_.containsKey(URL_EXTRA)) {
            url = extras_.getString(URL_EXTRA);
         }
      }
   }

   public static IntentBuilder_ intent(Context context) {
      return new IntentBuilder_(context);
   }

   /**
    * A null bundle means a fresh start, and the fields keep what init_ and the extras gave them.
    */
   private void restoreSavedInstanceState_(Bundle savedInstanceState) {
      if (savedInstanceState == null) {
         return;
      }
      // A bundle lacking a key still overwrites the field, with false, 0 or null from the Bundle
      // getters.
      displayToolbarIcon = savedInstanceState.getBoolean("displayToolbarIcon");
      toolbarTextColor = savedInstanceState.getInt("toolbarTextColor");
      screenName = savedInstanceState.getString("screenName");
      title = savedInstanceState.getString("title");
      url = savedInstanceState.getString("url");
   }

   @SuppressWarnings("unchecked")
   public <T>T getBean(Class<T> beanClass) {
      return ((T) beans_.get(beanClass));
   }

   @SuppressWarnings("unchecked")
   public <T_ViewClass extends View> T_ViewClass internalFindViewById(int id) {
      {
         // The cast is unchecked here. A view of the wrong type fails with ClassCastException at
         // the caller's assignment, not in this method.
         return ((T_ViewClass) findViewById(id));
      }
   }

   @Override
   public void networkError(@Nullable final Exception e, final Function0<Unit> onRefresh) {
      // The base networkError is handed to the main thread through UiThreadExecutor with no delay,
      // so callers may invoke it from any thread.
      UiThreadExecutor.runTask("", new Runnable() {
         @Override
         public void run() {
            DailymotionActivity_.super.networkError(e, onRefresh);
         }
      }
      , 0);
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Request code 7 goes to onActionResult and 9 to onSettingsResult. Any other code is handled
      // only by super.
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
      // The notifier swap must come before init_, because registerOnViewChangedListener attaches
      // to whichever notifier is current at that moment.
      OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
      init_(savedInstanceState);
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(previousNotifier_);
      // This comes after the old notifier is restored. The overridden setContentView then fires
      // onViewChanged on this activity's notifier.
      setContentView(R.layout.activity_dailymotion);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // The toolbar's home button is consumed here and routed to homeSelected, so super never sees
      // it.
      if (item.getItemId() == android.R.id.home) {
         homeSelected();
         return true;
      }
      return super.onOptionsItemSelected(item);
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      // The keys written here must match those read in restoreSavedInstanceState_. Title and url
      // are saved so the screen survives recreation without the original intent.
      super.onSaveInstanceState(outState);
      outState.putBoolean("displayToolbarIcon", displayToolbarIcon);
      outState.putInt("toolbarTextColor", toolbarTextColor);
      outState.putString("screenName", screenName);
      outState.putString("title", title);
      outState.putString("url", url);
   }

   @Override
   public void onViewChanged(HasViews hasViews) {
      // Every field is bound before initToolbar and initViews run, since those use toolbar and
      // dmWebVideoView. An id missing from the layout leaves its field null.
      bottomSheetLayout = hasViews.internalFindViewById(R.id.bottomSheetLayout);
      contentFrame = hasViews.internalFindViewById(R.id.content_frame);
      appBarLayout = hasViews.internalFindViewById(R.id.appBar);
      toolbar = hasViews.internalFindViewById(R.id.toolbar);
      toolbarTitle = hasViews.internalFindViewById(R.id.toolbarTitle);
      toolbarSubtitle = hasViews.internalFindViewById(R.id.toolbarSubtitle);
      tabsWrapper = hasViews.internalFindViewById(R.id.tabsWrapper);
      tabs = hasViews.internalFindViewById(R.id.tabs);
      fitLayout = hasViews.internalFindViewById(R.id.fitLayout);
      dmWebVideoView = hasViews.internalFindViewById(R.id.dmWebVideoView);
      initToolbar();
      initViews();
   }

   public <T>void putBean(Class<T> beanClass, T bean) {
      beans_.put(beanClass, bean);
   }

   @Override
   public void sendUserSessionToBackend(final int userId, final String platform, final String source, final String deepLink, final String medium, final String campaign, final String content) {
      // The base method runs on a BackgroundExecutor thread, so the caller is not blocked.
      BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
         @Override
         public void execute() {
            try {
               DailymotionActivity_.super.sendUserSessionToBackend(userId, platform, source, deepLink, medium, campaign, content);
            } catch (Throwable e) {
               // A failure is passed to the default uncaught exception handler, so it is reported
               // like any other uncaught error rather than lost inside the executor task.
               Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
         }
      }
      );
   }

   @Override
   public void setContentView(int layoutResID) {
      super.setContentView(layoutResID);
      // Every setContentView overload notifies, so replacing the content view also rebinds all
      // view fields and runs initToolbar and initViews again.
      onViewChangedNotifier_.notifyViewChanged(this);
   }

   @Override
   public void setIntent(Intent newIntent) {
      super.setIntent(newIntent);
      // Only the title and url fields take the new intent's values here. This method does not
      // reload the toolbar or the player.
      injectExtras_();
   }

   public static IntentBuilder_ intent(Fragment supportFragment) {
      return new IntentBuilder_(supportFragment);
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
    * Builds the launch intent for DailymotionActivity_. title and url add extras under the shared
    * keys.
    */
   public static class IntentBuilder_
         extends ActivityIntentBuilder<com.lantatia.tvshowtime.activity.DailymotionActivity_.IntentBuilder_>
   {

      private Fragment fragmentSupport_;

      public IntentBuilder_(Context context) {
         super(context, DailymotionActivity_.class);
      }

      @Override
      public PostActivityStarter startForResult(int requestCode) {
         // A fragment starts the activity when one was given, so the result comes back to that
         // fragment's onActivityResult.
         if (fragmentSupport_!= null) {
            fragmentSupport_.startActivityForResult(intent, requestCode);
         } else {
            if (context instanceof Activity) {
               // An Activity context starts the activity for a result and passes along any options
               // set earlier on the builder.
               ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
               // A context that is not an Activity cannot receive a result, so requestCode is
               // dropped and the activity is only started.
               context.startActivity(intent);
            }
         }
         return new PostActivityStarter(context);
      }

      public IntentBuilder_(Fragment fragment) {
         // The fragment's activity serves as the context. The fragment itself is kept so
         // startForResult can route through it.
         super(fragment.getActivity(), DailymotionActivity_.class);
         fragmentSupport_ = fragment;
      }

      public com.lantatia.tvshowtime.activity.DailymotionActivity_.IntentBuilder_ title(String title) {
         return super.extra(TITLE_EXTRA, title);
      }

      public com.lantatia.tvshowtime.activity.DailymotionActivity_.IntentBuilder_ url(String url) {
         return super.extra(URL_EXTRA, url);
      }

   }

}
