/*
 * Saves and restores the userId, userParcel and shows fields of a ShowsGridFragment in a Bundle
 * through Icepick's helper, whose keys use this class's name as prefix.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;

import com.lantatia.tvshowtime.model.RestShow;

import icepick.Bundler;
import icepick.Injector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShowsGridFragment$$Icepick<T extends ShowsGridFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("com.lantatia.tvshowtime.fragment.ShowsGridFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null bundle means nothing was saved, so the fields keep their current values and the
    // superclass restore is skipped too.
    if (state == null) {
      return;
    }
    target.userId = H.getBoxedInt(state, "userId");
    target.userParcel = H.getParcelable(state, "userParcel");
    target.shows = (ArrayList<RestShow>) H.getSerializable(state, "shows");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putBoxedInt(state, "userId", target.userId);
    H.putParcelable(state, "userParcel", target.userParcel);
    H.putSerializable(state, "shows", target.shows);
  }
}
