/*
 * Saves and restores UserActivity's userParcel, friends and showsList in a Bundle through a helper
 * built with this class's qualified name, and chains to the parent injector so inherited state is
 * handled too. restore does nothing for a null bundle and sets the fields before delegating. save
 * delegates first, then writes the fields. The lists go in as Serializable and are cast back to
 * raw ArrayList.
 */
package com.lantatia.tvshowtime.activity;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserActivity$$Icepick<T extends UserActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS;
  private static final Injector.Helper H;
  static {
    BUNDLERS = new HashMap<String, Bundler<?>>();
    H = new Injector.Helper("com.lantatia.tvshowtime.activity.UserActivity$$Icepick.", BUNDLERS);
  }

  @Override 
  public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.userParcel = H.getParcelable(state, "userParcel");
    target.friends = (ArrayList) H.getSerializable(state, "friends");
    target.showsList = (ArrayList) H.getSerializable(state, "showsList");
    super.restore(target, state);
  }

  @Override 
  public void save(T target, Bundle state) {
    super.save(target, state);
    H.putParcelable(state, "userParcel", target.userParcel);
    H.putSerializable(state, "friends", target.friends);
    H.putSerializable(state, "showsList", target.showsList);
  }
}
