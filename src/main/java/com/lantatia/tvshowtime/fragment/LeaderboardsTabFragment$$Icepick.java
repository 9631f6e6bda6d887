/*
 * Saves and restores LeaderboardsTabFragment's userParcel field through icepick's helper, using
 * keys prefixed with this class's name. restore returns early on a null bundle, otherwise sets the
 * field and then lets the parent injector restore inherited state; save writes the parent's state
 * first.
 */
package com.lantatia.tvshowtime.fragment;

public class LeaderboardsTabFragment$$Icepick<T extends com.lantatia.tvshowtime.fragment.LeaderboardsTabFragment> extends icepick.Injector.Object<T> {
  private static final java.util.Map<String, icepick.Bundler<?>> BUNDLERS = new java.util.HashMap<String, icepick.Bundler<?>>();
  private static final icepick.Injector.Helper H = new icepick.Injector.Helper("com.lantatia.tvshowtime.fragment.LeaderboardsTabFragment$$Icepick.", BUNDLERS);

  @SuppressWarnings("unchecked")
  @Override public void restore(T target, android.os.Bundle state) {
    if (state == null) {
      return;
    }
    target.userParcel = (android.os.Parcelable) H.getParcelable(state, "userParcel"); 
    super.restore(target, state);

  }

  @SuppressWarnings("unchecked")
  @Override public void save(T target, android.os.Bundle state) {
    super.save(target, state);
    H.putParcelable(state, "userParcel", target.userParcel);
  }

}
