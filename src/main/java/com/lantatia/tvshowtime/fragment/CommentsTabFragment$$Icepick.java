/*
 * Keeps the fragment's userParcel field across state saves by writing it into an Android Bundle
 * through the shared helper, whose keys carry this class name as prefix.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class CommentsTabFragment$$Icepick<T extends com.lantatia.tvshowtime.fragment.CommentsTabFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("com.lantatia.tvshowtime.fragment.CommentsTabFragment$$Icepick.", BUNDLERS);

  /**
   * A null bundle skips both the field and the superclass injector, so userParcel keeps whatever
   * value it already had.
   */
  @Override public void restore(T target, Bundle state) {
    if (state != null) {
      target.userParcel = H.getParcelable(state, "userParcel");
      super.restore(target, state);
    }
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putParcelable(state, "userParcel", target.userParcel);
  }
}
