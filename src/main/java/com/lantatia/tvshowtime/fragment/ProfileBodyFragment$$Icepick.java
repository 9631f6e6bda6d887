/*
 * Saves and restores the userParcel field of a ProfileBodyFragment through a Bundle, using a
 * helper built with this class's name as key prefix. restore does nothing on a null Bundle;
 * otherwise it reads userParcel before delegating to the parent injector, while save delegates
 * first and then writes the field.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class ProfileBodyFragment$$Icepick<T extends com.lantatia.tvshowtime.fragment.ProfileBodyFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new java.util.HashMap<String, icepick.Bundler<?>>();

  private static final Injector.Helper H = new Injector.Helper("com.lantatia.tvshowtime.fragment.ProfileBodyFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.userParcel = H.getParcelable(state, "userParcel");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putParcelable(state, "userParcel", target.userParcel);
  }
}
