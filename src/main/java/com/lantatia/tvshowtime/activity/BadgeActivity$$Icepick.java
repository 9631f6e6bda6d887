/*
 * Saves and restores the activity's badges list in an Icepick Bundle, reading and writing it as
 * one Serializable entry through the shared helper.
 */
package com.lantatia.tvshowtime.activity;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BadgeActivity$$Icepick<T extends com.lantatia.tvshowtime.activity.BadgeActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("com.lantatia.tvshowtime.activity.BadgeActivity$$Icepick.", BUNDLERS);

  /**
   * A null state leaves the target untouched and skips the parent restore as well.
   */
  @Override public void restore(T target, Bundle state) {
    if (state == null) return;
    target.badges = (ArrayList<com.lantatia.tvshowtime.model.RestBadge>) H.getSerializable(state, "badges");
    super.restore(target, state);
  }

  /**
   * Parent state is written before badges.
   */
  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putSerializable(state, "badges", target.badges);
  }
}
