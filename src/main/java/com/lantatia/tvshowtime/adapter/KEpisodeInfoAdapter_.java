/*
 * Subclass of KEpisodeInfoAdapter that sets its inherited app, trackingHelper, context, activity,
 * fragment and bus fields and then calls init(). Both constructors and rebind go through init_, so
 * each of them ends with init() running on fully populated fields.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.KBaseActivity;
import com.lantatia.tvshowtime.fragment.KBaseFragment;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.greenrobot.eventbus.EventBus;

public final class KEpisodeInfoAdapter_
  extends KEpisodeInfoAdapter
{
  private Context context_;
  private Object rootFragment_;
  
  private KEpisodeInfoAdapter_(Context context)
  {
    this.context_ = context;
    init_();
  }
  
  public static KEpisodeInfoAdapter_ getInstance_(Context context)
  {
    return new KEpisodeInfoAdapter_(context);
  }
  
  private void init_()
  {
    this.app = TVShowTimeApplication_.getInstance();
    // trackingHelper is fetched for context_, so it follows the context passed to rebind.
    this.trackingHelper = TrackingHelper_.getInstance_(this.context_);
    this.context = this.context_;
    if ((this.context_ instanceof KBaseActivity)) {
      this.activity = ((KBaseActivity)this.context_);
    } else {
      Log.w("KEpisodeInfoAdapter_", "Due to Context class " + this.context_.getClass().getSimpleName() + ", the @RootContext KBaseActivity won't be populated");
    }
    // fragment is set only for a KBaseFragment; a null or other root leaves it untouched and logs
    // a warning naming the case.
    if ((this.rootFragment_ instanceof KBaseFragment)) {
      this.fragment = ((KBaseFragment)this.rootFragment_);
    } else if (this.rootFragment_ != null) {
      Log.w("KEpisodeInfoAdapter_", "Due to class " + this.rootFragment_.getClass().getSimpleName() + ", the @RootFragment KBaseFragment won't be populated");
    } else {
      Log.w("KEpisodeInfoAdapter_", "Due to not having a rootFragment reference the @RootFragment KBaseFragment won't be populated");
    }
    this.bus = EventBus.getDefault();
    // Last step, after bus, so init() sees every field; rebind makes it run again on this
    // instance.
    init();
  }
  
  public void rebind(Context context)
  {
    this.context_ = context;
    init_();
  }
  
  public static KEpisodeInfoAdapter_ getInstance_(Context context, Object rootFragment)
  {
    return new KEpisodeInfoAdapter_(context, rootFragment);
  }
  
  private KEpisodeInfoAdapter_(Context context, Object rootFragment)
  {
    this.context_ = context;
    this.rootFragment_ = rootFragment;
    init_();
  }
}
