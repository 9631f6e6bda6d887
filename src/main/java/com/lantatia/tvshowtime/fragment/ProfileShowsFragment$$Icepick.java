/*
 * Saves and restores the fragment's two list fields through a Bundle under the keys "showsList"
 * and "categoriesList", and hands every other field to the ProfileBodyFragment counterpart it
 * extends. save calls the parent first and restore calls it last, so both levels write into and
 * read from the one Bundle.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class ProfileShowsFragment$$Icepick<T extends com.lantatia.tvshowtime.fragment.ProfileShowsFragment> extends com.lantatia.tvshowtime.fragment.ProfileBodyFragment$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final String H_ = "com.lantatia.tvshowtime.fragment.ProfileShowsFragment$$Icepick.";
  private static final Injector.Helper H = new Injector.Helper(H_, BUNDLERS);
  @Override public void restore(T target, Bundle state) {
    // A null Bundle leaves both lists, and the parent's fields, as they were.
    if (state == null) {
      return;
    }
    target.showsList = (java.util.ArrayList<com.lantatia.tvshowtime.model.RestShow>) H.getSerializable(state, "showsList");
    target.categoriesList = (java.util.ArrayList<com.lantatia.tvshowtime.model.RestCategory>) H.getSerializable(state, "categoriesList");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putSerializable(state, "showsList", target.showsList);
    H.putSerializable(state, "categoriesList", target.categoriesList);
  }

}
