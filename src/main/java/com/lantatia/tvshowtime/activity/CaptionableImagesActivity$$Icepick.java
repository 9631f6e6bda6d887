/*
 * Saves and restores the episode field of a CaptionableImagesActivity in a Bundle through the
 * Icepick helper, and chains to the parent injector so inherited state is handled too.
 */
package com.lantatia.tvshowtime.activity;

import android.os.Bundle;

import com.lantatia.tvshowtime.model.RestEpisode;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class CaptionableImagesActivity$$Icepick<T extends CaptionableImagesActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("com.lantatia.tvshowtime.activity.CaptionableImagesActivity$$Icepick.", BUNDLERS);
  @Override public void restore(T target, Bundle state) {
    // A null bundle means there is nothing to restore, so episode keeps its current value.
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
