/*
 * Saves and restores ProfileFragment's three @State fields in a Bundle through the helper H, which
 * prefixes every key with this class's name. The user travels as a Parcelable and both lists as
 * Serializable.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class ProfileFragment$$Icepick<T extends com.lantatia.tvshowtime.fragment.ProfileFragment> extends Injector.Object<T> {
  private static final Map<java.lang.String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.lantatia.tvshowtime.fragment.ProfileFragment$$Icepick.", BUNDLERS);

  /**
   * A null bundle means there is nothing to restore. The fields are filled before the parent
   * injector restores its own state.
   */
  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.userParcel = H.getParcelable(state, "userParcel");
    target.showsList = (java.util.ArrayList<com.lantatia.tvshowtime.model.RestShow>) H.getSerializable(state, "showsList");
    target.categoriesList = (java.util.ArrayList<com.lantatia.tvshowtime.model.RestCategory>) H.getSerializable(state, "categoriesList");
    super.restore(target, state);
  }

  /**
   * The parent's state is written first, then the same three keys that restore reads.
   */
  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putParcelable(state, "userParcel", target.userParcel);
    H.putSerializable(state, "showsList", target.showsList);
    H.putSerializable(state, "categoriesList", target.categoriesList);
  }
}
