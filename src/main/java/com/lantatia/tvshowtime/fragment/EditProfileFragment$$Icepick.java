/*
 * Saves the fragment's userParcel field into a Bundle through the shared helper and reads it back
 * on restore. Restore returns early when there is no saved state, and both methods also chain to
 * the base injector.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class EditProfileFragment$$Icepick<T extends EditProfileFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.lantatia.tvshowtime.fragment.EditProfileFragment$$Icepick.", BUNDLERS);
  @Override public void restore(T target, Bundle state) {
    if (state == null) return;
    target.userParcel = H.getParcelable(state, "userParcel");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putParcelable(state, "userParcel", target.userParcel);
  }
}
