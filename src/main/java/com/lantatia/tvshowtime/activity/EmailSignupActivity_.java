/*
 * Subclass of EmailSignupActivity that injects its fields and launches it. onCreate installs this
 * activity's view notifier and runs init_, which sets the application, tracking helper, saved
 * toolbar state and event bus. It then calls super.onCreate, restores the previous notifier and
 * sets the layout, which triggers onViewChanged. loading and loaded are rerouted to the main
 * thread, and sendUserSessionToBackend runs on a background thread. IntentBuilder_ starts the
 * screen from a context or a fragment and carries no extras.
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
import org.greenrobot.eventbus.EventBus;

public final class EmailSignupActivity_ extends EmailSignupActivity
      implements BeanHolder, HasViews, OnViewChangedListener
{

   /**
    * This notifier is current only during init_ and super.onCreate, so the listener registered in
    * init_ binds to this activity.
    */
   private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

   /**
    * Beans are stored by class, so putBean with an existing class overwrites that entry, and
    * getBean on an absent class returns null.
    */
   private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

   private void init_(Bundle savedInstanceState) {
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      app = TVShowTimeApplication_.getInstance();
      trackingHelper = TrackingHelper_.getInstance_(this);
      restoreSavedInstanceState_(savedInstanceState);
      // The bus is the process-wide default EventBus instance.
      bus = EventBus.getDefault();
   }

   public static IntentBuilder_ intent(Context context) {
      return new IntentBuilder_(context);
   }

   /**
    * Nothing is restored on a first launch. With a bundle present, each absent key still
    * overwrites its field with false, 0 or null.
    */
   private void restoreSavedInstanceState_(Bundle savedInstanceState) {
      if (savedInstanceState == null) {
         return;
      }
      displayToolbarIcon = savedInstanceState.getBoolean("displayToolbarIcon");
      toolbarTextColor = savedInstanceState.getInt("toolbarTextColor");
      screenName = savedInstanceState.getString("screenName");
   }

   @SuppressWarnings("unchecked")
   public <T>T getBean(Class<T> beanClass) {
      return ((T) beans_.get(beanClass));
   }

   @SuppressWarnings("unchecked")
   public <T_ViewClass extends View> T_ViewClass internalFindViewById(int id) {
      {
         // This is an unchecked cast, so a mismatched view type surfaces as ClassCastException
         // where the result is assigned.
         return ((T_ViewClass) findViewById(id));
      }
   }

   @Override
   public void loaded() {
      // The base loaded runs on the main thread through UiThreadExecutor. That lets the
      // user-change callbacks toggle the spinner from any thread.
      UiThreadExecutor.runTask("", new Runnable() {
         @Override
         public void run() {
            EmailSignupActivity_.super.loaded();
         }
      }
      , 0);
   }

   @Override
   public void loading() {
      // This mirrors loaded, showing the spinner through a main-thread task.
      UiThreadExecutor.runTask("", new Runnable() {
         @Override
         public void run() {
            EmailSignupActivity_.super.loading();
         }
      }
      , 0);
   }

   @Override
   public void networkError(@Nullable final Exception e, final Function0<Unit> onRefresh) {
      // The base networkError is queued on the main thread with no delay.
      UiThreadExecutor.runTask("", new Runnable() {
         @Override
         public void run() {
            EmailSignupActivity_.super.networkError(e, onRefresh);
         }
      }
      , 0);
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Results for request code 7 reach onActionResult and for 9 reach onSettingsResult. Other
      // codes stop at super.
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
      // The swap precedes init_ because the listener registration there attaches to the notifier
      // that is current at that moment.
      OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
      init_(savedInstanceState);
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(previousNotifier_);
      // The layout is set after the old notifier is back, and the setContentView override then
      // notifies this activity's notifier.
      setContentView(R.layout.activity_email_signup);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // The home button is handled by homeSelected and reported as consumed.
      if (item.getItemId() == android.R.id.home) {
         homeSelected();
         return true;
      }
      return super.onOptionsItemSelected(item);
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      // Only the three toolbar-related fields are kept across recreation, under the same keys
      // restoreSavedInstanceState_ reads.
      outState.putBoolean("displayToolbarIcon", displayToolbarIcon);
      outState.putInt("toolbarTextColor", toolbarTextColor);
      outState.putString("screenName", screenName);
   }

   @Override
   public void onViewChanged(HasViews hasViews) {
      // Views are bound before initToolbar uses them. An id absent from the layout leaves its
      // field null, and loading() or loaded() would then fail on a null loading view.
      bottomSheetLayout = hasViews.internalFindViewById(R.id.bottomSheetLayout);
      contentFrame = hasViews.internalFindViewById(R.id.content_frame);
      appBarLayout = hasViews.internalFindViewById(R.id.appBar);
      toolbar = hasViews.internalFindViewById(R.id.toolbar);
      toolbarTitle = hasViews.internalFindViewById(R.id.toolbarTitle);
      toolbarSubtitle = hasViews.internalFindViewById(R.id.toolbarSubtitle);
      tabsWrapper = hasViews.internalFindViewById(R.id.tabsWrapper);
      tabs = hasViews.internalFindViewById(R.id.tabs);
      fitLayout = hasViews.internalFindViewById(R.id.fitLayout);
      signupView = hasViews.internalFindViewById(R.id.signupView);
      loading = hasViews.internalFindViewById(R.id.loading);
      initToolbar();
   }

   public <T>void putBean(Class<T> beanClass, T bean) {
      beans_.put(beanClass, bean);
   }

   @Override
   public void sendUserSessionToBackend(final int userId, final String platform, final String source, final String deepLink, final String medium, final String campaign, final String content) {
      // The base method runs off the caller's thread. Anything it throws is sent to the default
      // uncaught exception handler instead of staying inside the task.
      BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
         @Override
         public void execute() {
            try {
               EmailSignupActivity_.super.sendUserSessionToBackend(userId, platform, source, deepLink, medium, campaign, content);
            } catch (Throwable e) {
               Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
         }
      }
      );
   }

   @Override
   public void setContentView(int layoutResID) {
      super.setContentView(layoutResID);
      // Each setContentView overload triggers onViewChanged, so new content rebinds the fields and
      // reruns initToolbar.
      onViewChangedNotifier_.notifyViewChanged(this);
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
    * Launch builder for EmailSignupActivity_. No extras are defined for this screen.
    */
   public static class IntentBuilder_
         extends ActivityIntentBuilder<com.lantatia.tvshowtime.activity.EmailSignupActivity_.IntentBuilder_>
   {

      private Fragment fragmentSupport_;

      public IntentBuilder_(Context context) {
         super(context, EmailSignupActivity_.class);
      }

      @Override
      public PostActivityStarter startForResult(int requestCode) {
         // When a fragment was given, it receives the result.
         if (fragmentSupport_!= null) {
            fragmentSupport_.startActivityForResult(intent, requestCode);
         } else {
            // Otherwise an Activity context starts the screen for a result with any stored
            // options, while another context can only start it with no result.
            if (context instanceof Activity) {
               ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
               context.startActivity(intent);
            }
         }
         return new PostActivityStarter(context);
      }

      public IntentBuilder_(Fragment fragment) {
         // The fragment's host activity becomes the context, and the fragment is kept to route
         // startForResult.
         super(fragment.getActivity(), EmailSignupActivity_.class);
         fragmentSupport_ = fragment;
      }

   }

}
