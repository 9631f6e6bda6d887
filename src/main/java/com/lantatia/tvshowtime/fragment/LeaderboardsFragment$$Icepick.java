/*
 * Saves and restores LeaderboardsFragment's userId and userParcel in a Bundle through icepick's
 * helper, which prefixes keys with this class's name. restore does nothing for a null bundle; both
 * directions also defer to the parent injector for inherited state.
 */
package com.lantatia.tvshowtime.fragment;

public class LeaderboardsFragment$$Icepick<T extends com.lantatia.tvshowtime.fragment.LeaderboardsFragment> extends icepick.Injector.Object<T> {
  private static final java.util.Map<String, icepick.Bundler<?>> BUNDLERS = new java.util.HashMap<String, icepick.Bundler<?>>();
  private static final icepick.Injector.Helper H = new icepick.Injector.Helper("com.lantatia.tvshowtime.fragment.LeaderboardsFragment$$Icepick.", BUNDLERS);

  @SuppressWarnings("unchecked")
  @Override public void restore(T target, android.os.Bundle state) {
    if (state == null) {
      return;
    }
    target.userId = (java.lang.Integer) H.getBoxedInt(state, "userId"); 
    target.userParcel = (android.os.Parcelable) H.getParcelable(state, "userParcel"); 
    super.restore(target, state);

  }

  @SuppressWarnings("unchecked")
  @Override public void save(T target, android.os.Bundle state) {
    super.save(target, state);
    H.putBoxedInt(state, "userId", target.userId);
    H.putParcelable(state, "userParcel", target.userParcel);
  }

}
