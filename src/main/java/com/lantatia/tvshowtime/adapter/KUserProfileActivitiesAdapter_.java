/*
 * Creates a profile-activities adapter and fills its dependency fields: the application, a
 * tracking helper for the context, the context itself, the activity, the fragment and the default
 * EventBus. Each getInstance_ call builds a new object, and init_ runs from each constructor and
 * again on every rebind. The activity is set only when the context is a KBaseActivity, and the
 * fragment only when the root fragment is a KBaseFragment. Otherwise a warning is logged and that
 * field keeps its earlier value.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.KBaseActivity;
import com.lantatia.tvshowtime.fragment.KBaseFragment;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.greenrobot.eventbus.EventBus;

public final class KUserProfileActivitiesAdapter_ extends KUserProfileActivitiesAdapter {
  private Context context_;

  /**
   * Stays null when the one-argument factory is used, so init_ then logs the missing-fragment
   * warning; rebind never changes it.
   */
  private Object rootFragment_;

  private KUserProfileActivitiesAdapter_(Context context) {
    context_ = context;
    init_();
  }

  public static KUserProfileActivitiesAdapter_ getInstance_(Context context) {
    return new KUserProfileActivitiesAdapter_(context);
  }

  private void init_() {
    app = TVShowTimeApplication_.getInstance();
    trackingHelper = TrackingHelper_.getInstance_(context_);
    context = context_;
    if (context_ instanceof KBaseActivity) {
      activity = ((KBaseActivity) context_);
    } else {
      Log.w("KUserProfileActivitiesA", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext KBaseActivity won't be populated");
    }
    if (rootFragment_ instanceof KBaseFragment) {
      fragment = ((KBaseFragment) rootFragment_);
    } else {
      if (rootFragment_!= null) {
        Log.w("KUserProfileActivitiesA", "Due to class " + rootFragment_.getClass().getSimpleName() + ", the @RootFragment KBaseFragment won't be populated");
      } else {
        Log.w("KUserProfileActivitiesA", "Due to not having a rootFragment reference the @RootFragment KBaseFragment won't be populated");
      }
    }
    bus = EventBus.getDefault();
  }

  public void rebind(Context context) {
    context_ = context;
    init_();
  }

  public static KUserProfileActivitiesAdapter_ getInstance_(Context context, Object rootFragment) {
    return new KUserProfileActivitiesAdapter_(context, rootFragment);
  }

  private KUserProfileActivitiesAdapter_(Context context, Object rootFragment) {
    context_ = context;
    rootFragment_ = rootFragment;
    init_();
  }

}
