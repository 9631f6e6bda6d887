/*
 * Saves and restores the fragment's userId in a Bundle as a boxed int through Icepick's helper.
 * restore does nothing for a null bundle and sets userId before the superclass restore runs. save
 * runs the superclass first.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class QuizzesListFragment$$Icepick<T extends QuizzesListFragment> extends Injector.Object<T> {
  private static final java.util.Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("com.lantatia.tvshowtime.fragment.QuizzesListFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.userId = H.getBoxedInt(state, "userId");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putBoxedInt(state, "userId", target.userId);
  }
}
