/*
 * Saves and restores the videos list of VideoReactionActivity in a Bundle as a Serializable,
 * storing it under a key prefixed with this class's name through the shared Helper.
 */
package com.lantatia.tvshowtime.activity;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class VideoReactionActivity$$Icepick<T extends VideoReactionActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("com.lantatia.tvshowtime.activity.VideoReactionActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null state means a fresh start: videos keeps the value it already has, and the parent
    // restore is skipped too.
    if (state == null) return;
    target.videos = (LinkedList) H.getSerializable(state, "videos");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    // Parent state is saved first, then videos; restore reads in the opposite order.
    super.save(target, state);
    H.putSerializable(state, "videos", target.videos);
  }
}
