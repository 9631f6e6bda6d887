/*
 * Saves and restores the @State field userParcel of ProfileHeaderFragment and its subclasses
 * through a Bundle, chaining to the parent injector's save and restore.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class ProfileHeaderFragment$$Icepick<T extends ProfileHeaderFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  /**
   * H builds its keys from this class-name prefix and shares the BUNDLERS map.
   */
  private static final Injector.Helper H = new Injector.Helper("com.lantatia.tvshowtime.fragment.ProfileHeaderFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // Nothing is restored from a null bundle, and the parent injector is not called either.
    if (state == null) return;
    target.userParcel = (android.os.Parcelable) H.getParcelable(state, "userParcel");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    // Parent state is written first, then userParcel.
    super.save(target, state);
    H.putParcelable(state, "userParcel", target.userParcel);
  }
}
