/*
 * Saves and restores ComposeVideoReactionActivity's episode field in a Bundle as a Serializable,
 * under a key prefixed by this class's name. restore does nothing on a null bundle. Otherwise it
 * sets the field and then defers to the parent injector, while save defers to the parent injector
 * first and then writes the field.
 */
package com.lantatia.tvshowtime.activity;

import android.os.Bundle;

import com.lantatia.tvshowtime.model.RestEpisode;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class ComposeVideoReactionActivity$$Icepick<T extends com.lantatia.tvshowtime.activity.ComposeVideoReactionActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

  private static final Injector.Helper H = new Injector.Helper("com.lantatia.tvshowtime.activity.ComposeVideoReactionActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.episode = (RestEpisode) H.getSerializable(state, "episode");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putSerializable(state, "episode", target.episode);
  }
}
