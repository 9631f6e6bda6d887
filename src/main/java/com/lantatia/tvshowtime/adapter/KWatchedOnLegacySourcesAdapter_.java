/*
 * Builds the watched-on legacy sources adapter, fills its application, context, activity, fragment
 * and EventBus fields, and then calls the adapter's own init. Because init_ runs from both
 * constructors and from rebind, init runs again each time the adapter is rebound to a new context.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.KBaseActivity;
import com.lantatia.tvshowtime.fragment.KBaseFragment;

import org.greenrobot.eventbus.EventBus;

public final class KWatchedOnLegacySourcesAdapter_ extends KWatchedOnLegacySourcesAdapter {
  private Context context_;

  private Object rootFragment_;

  private KWatchedOnLegacySourcesAdapter_(Context context) {
    context_ = context;
    init_();
  }

  public static KWatchedOnLegacySourcesAdapter_ getInstance_(Context context) {
    return new KWatchedOnLegacySourcesAdapter_(context);
  }

  private void init_() {
    app = TVShowTimeApplication_.getInstance();
    context = context_;
    if (context_ instanceof KBaseActivity) {
      activity = ((KBaseActivity) context_);
    } else {
      Log.w("KWatchedOnLegacySources", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext KBaseActivity won't be populated");
    }
    if (rootFragment_ instanceof KBaseFragment) {
      fragment = ((KBaseFragment) rootFragment_);
    } else {
      if (rootFragment_!= null) {
        Log.w("KWatchedOnLegacySources", "Due to class " + rootFragment_.getClass().getSimpleName() + ", the @RootFragment KBaseFragment won't be populated");
      } else {
        Log.w("KWatchedOnLegacySources", "Due to not having a rootFragment reference the @RootFragment KBaseFragment won't be populated");
      }
    }
    bus = EventBus.getDefault();
    // Must stay last, so that init runs only after app, context, activity, fragment and bus above
    // have all been assigned.
    init();
  }

  public void rebind(Context context) {
    context_ = context;
    init_();
  }

  public static KWatchedOnLegacySourcesAdapter_ getInstance_(Context context, Object rootFragment) {
    return new KWatchedOnLegacySourcesAdapter_(context, rootFragment);
  }

  private KWatchedOnLegacySourcesAdapter_(Context context, Object rootFragment) {
    context_ = context;
    rootFragment_ = rootFragment;
    init_();
  }

}
