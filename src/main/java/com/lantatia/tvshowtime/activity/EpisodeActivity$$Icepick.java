/*
 * Saves and restores EpisodeActivity's watchers list in a Bundle through Icepick, under a key
 * prefixed with this class name. restore does nothing for a null bundle, and both methods defer to
 * the superclass injector for inherited state.
 */
package com.lantatia.tvshowtime.activity;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class EpisodeActivity$$Icepick<T extends EpisodeActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.lantatia.tvshowtime.activity.EpisodeActivity$$Icepick.", BUNDLERS);

  @Override
  public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.watchers = (LinkedList) H.getSerializable(state, "watchers");
    super.restore(target, state);
  }

  @Override
  public void save(T target, Bundle state) {
    super.save(target, state);
    H.putSerializable(state, "watchers", target.watchers);
  }
}
