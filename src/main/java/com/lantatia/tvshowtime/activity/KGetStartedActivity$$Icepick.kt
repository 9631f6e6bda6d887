/*
 * Saves and restores the three selection lists of KGetStartedActivity in a Bundle for Icepick.
 * Each list is stored under its field name, with the class-name prefix held by H. The superclass
 * state is saved first, and on restore it is applied last.
 */
package com.lantatia.tvshowtime.activity

import android.os.Bundle
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestShow
import icepick.Bundler
import icepick.Injector

// Icepick finds this class by name
class `KGetStartedActivity$$Icepick`<T : KGetStartedActivity> : Injector.Object<T>() {
  companion object {
    private val BUNDLERS = HashMap<String, Bundler<*>>()
    private val H = Injector.Helper("com.lantatia.tvshowtime.activity.KGetStartedActivity\$\$Icepick.", BUNDLERS)
  }

  @Suppress("UNCHECKED_CAST")
  override fun restore(target: T, state: Bundle?) {
    // A null state means nothing was saved, so the fields keep their current values and
    // super.restore is skipped as well.
    if (state == null) return

    // These casts are unchecked and rely on the values having been written by save below under the
    // same keys.
    target.selectedShows = H.getSerializable(state, "selectedShows") as ArrayList<RestShow>
    target.watchedMovies = H.getSerializable(state, "watchedMovies") as ArrayList<RestMovie>
    target.toWatchMovies = H.getSerializable(state, "toWatchMovies") as ArrayList<RestMovie>
    super.restore(target, state)
  }

  override fun save(target: T, state: Bundle) {
    super.save(target, state)

    H.putSerializable(state, "selectedShows", target.selectedShows)
    H.putSerializable(state, "watchedMovies", target.watchedMovies)
    H.putSerializable(state, "toWatchMovies", target.toWatchMovies)
  }
}
