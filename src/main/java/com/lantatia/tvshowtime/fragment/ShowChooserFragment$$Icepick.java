/*
 * Saves and restores the shows list of a ShowChooserFragment in a Bundle, with the parent injector
 * handling the state of superclasses in the same save and restore calls.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShowChooserFragment$$Icepick<T extends ShowChooserFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("com.lantatia.tvshowtime.fragment.ShowChooserFragment$$Icepick.", BUNDLERS);

  @Override public void restore(final T target, final Bundle state) {
    // With no saved state, shows keeps its current value, such as the list from the fragment
    // arguments.
    if (state == null) return;
    target.shows = (ArrayList) H.getSerializable(state, "shows");
    super.restore(target, state);
  }

  @Override public void save(final T target, final Bundle state) {
    // Superclass state is written first, then the list under the "shows" key.
    super.save(target, state);
    H.putSerializable(state, "shows", target.shows);
  }

}
