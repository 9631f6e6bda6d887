/*
 * Saves both movie lists of KSetupMoviesActivity into a Bundle as Serializable values under their
 * field names, and reads them back on restore. restore does nothing on a null bundle. save calls
 * super first, and restore calls super last.
 */
package com.lantatia.tvshowtime.activity

import android.os.Bundle

import com.lantatia.tvshowtime.model.RestMovie

import icepick.Bundler
import icepick.Injector

open class `KSetupMoviesActivity$$Icepick`<T: KSetupMoviesActivity> : Injector.Object<T>() {

    override fun restore(target: T, state: Bundle?) {
        if (state == null) return
        // An unchecked cast; the stored value must be the ArrayList that save wrote under this
        // key.
        target.watchedMovies = H.getSerializable(state, "watchedMovies") as java.util.ArrayList<RestMovie>
        target.toWatchMovies = H.getSerializable(state, "toWatchMovies") as java.util.ArrayList<RestMovie>
        super.restore(target, state)
    }

    override fun save(target: T, state: Bundle) {
        super.save(target, state)
        H.putSerializable(state, "watchedMovies", target.watchedMovies)
        H.putSerializable(state, "toWatchMovies", target.toWatchMovies)
    }

    companion object {

        private val BUNDLERS: Map<String, Bundler<*>> = HashMap()

        private val H: Injector.Helper = Injector.Helper("com.lantatia.tvshowtime.activity.KSetupMoviesActivity\$\$Icepick.", BUNDLERS)
    }
}
