/*
 * Subclass of KFilteringOptionAdapter that sets app, context, activity, fragment and bus, then
 * calls init(). Unlike the other adapters here, rebind detaches this adapter from the bus before
 * re-running init_, so the repeat of init() starts without a prior bus subscription.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.KBaseActivity;
import com.lantatia.tvshowtime.fragment.KBaseFragment;

import org.greenrobot.eventbus.EventBus;

public final class KFilteringOptionAdapter_
  extends KFilteringOptionAdapter
{
  private Context context_;
  private Object rootFragment_;
  
  private KFilteringOptionAdapter_(Context context)
  {
    this.context_ = context;
    init_();
  }
  
  public static KFilteringOptionAdapter_ getInstance_(Context context)
  {
    return new KFilteringOptionAdapter_(context);
  }
  
  private void init_()
  {
    this.app = TVShowTimeApplication_.getInstance();
    this.context = this.context_;
    if ((this.context_ instanceof KBaseActivity)) {
      this.activity = ((KBaseActivity)this.context_);
    } else {
      Log.w("KFilteringOptionAdapter", "Due to Context class " + this.context_.getClass().getSimpleName() + ", the @RootContext KBaseActivity won't be populated");
    }
    if ((this.rootFragment_ instanceof KBaseFragment)) {
      this.fragment = ((KBaseFragment)this.rootFragment_);
    } else if (this.rootFragment_ != null) {
      Log.w("KFilteringOptionAdapter", "Due to class " + this.rootFragment_.getClass().getSimpleName() + ", the @RootFragment KBaseFragment won't be populated");
    } else {
      Log.w("KFilteringOptionAdapter", "Due to not having a rootFragment reference the @RootFragment KBaseFragment won't be populated");
    }
    this.bus = EventBus.getDefault();
    // Runs after bus is assigned, so init() can use the bus.
    init();
  }
  
  public void rebind(Context context)
  {
    // Any existing subscription is dropped before init_ reassigns bus and calls init() again; the
    // null check covers a bus not yet set, and isRegistered skips an adapter that never
    // subscribed.
    if (this.bus != null && this.bus.isRegistered(this)) {
      this.bus.unregister(this);
    }
    this.context_ = context;
    init_();
  }
  
  public static KFilteringOptionAdapter_ getInstance_(Context context, Object rootFragment)
  {
    return new KFilteringOptionAdapter_(context, rootFragment);
  }
  
  private KFilteringOptionAdapter_(Context context, Object rootFragment)
  {
    this.context_ = context;
    // Set before init_ so the fragment branch can see it.
    this.rootFragment_ = rootFragment;
    init_();
  }
}
