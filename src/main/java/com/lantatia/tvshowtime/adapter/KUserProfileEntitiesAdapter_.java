/*
 * Builds the user-profile-entities adapter and fills its fields: the application, a micro-services
 * utility for the context, the context, the activity, the fragment and the default EventBus. The
 * activity and fragment are assigned only when the context or root fragment has the matching base
 * type. Otherwise a warning names the mismatched class and the field keeps its earlier value.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.KBaseActivity;
import com.lantatia.tvshowtime.fragment.KBaseFragment;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import org.greenrobot.eventbus.EventBus;

public final class KUserProfileEntitiesAdapter_ extends KUserProfileEntitiesAdapter {
  private Context context_;

  private Object rootFragment_;

  private KUserProfileEntitiesAdapter_(Context context) {
    context_ = context;
    init_();
  }

  public static KUserProfileEntitiesAdapter_ getInstance_(Context context) {
    return new KUserProfileEntitiesAdapter_(context);
  }

  /**
   * Called by both constructors and by rebind, so each lookup repeats for every new context; a
   * null context fails in the warning branch's getClass call.
   */
  private void init_() {
    app = TVShowTimeApplication_.getInstance();
    msUtils = KMicroServicesUtils_.getInstance_(context_);
    context = context_;
    if (context_ instanceof KBaseActivity) {
      activity = ((KBaseActivity) context_);
    } else {
      Log.w("KUserProfileEntitiesAda", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext KBaseActivity won't be populated");
    }
    if (rootFragment_ instanceof KBaseFragment) {
      fragment = ((KBaseFragment) rootFragment_);
    } else {
      if (rootFragment_!= null) {
        Log.w("KUserProfileEntitiesAda", "Due to class " + rootFragment_.getClass().getSimpleName() + ", the @RootFragment KBaseFragment won't be populated");
      } else {
        Log.w("KUserProfileEntitiesAda", "Due to not having a rootFragment reference the @RootFragment KBaseFragment won't be populated");
      }
    }
    bus = EventBus.getDefault();
  }

  public void rebind(Context context) {
    context_ = context;
    init_();
  }

  public static KUserProfileEntitiesAdapter_ getInstance_(Context context, Object rootFragment) {
    return new KUserProfileEntitiesAdapter_(context, rootFragment);
  }

  private KUserProfileEntitiesAdapter_(Context context, Object rootFragment) {
    context_ = context;
    rootFragment_ = rootFragment;
    init_();
  }

}
