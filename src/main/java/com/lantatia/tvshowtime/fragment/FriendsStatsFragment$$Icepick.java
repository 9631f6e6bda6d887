/*
 * Copies the fragment's userId into a saved-state Bundle under the key "userId" and reads it back,
 * chaining to the parent injector. Save runs the parent first; restore runs it last.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class FriendsStatsFragment$$Icepick<T extends FriendsStatsFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("com.lantatia.tvshowtime.fragment.FriendsStatsFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null Bundle means there is no saved state, so userId keeps whatever value it already has.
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
