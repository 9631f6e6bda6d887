/*
 * Saves and restores the fragment's @State field watchedMovies as a Serializable in the
 * instance-state Bundle under the helper's key prefix, while super.save and super.restore handle
 * inherited state.
 */
package com.lantatia.tvshowtime.fragment

import android.os.Bundle
import com.lantatia.tvshowtime.model.RestMovie
import icepick.Bundler
import icepick.Injector
import java.util.HashMap

class `KGetStartedAddEntitiesFragment$$Icepick`<T : KGetStartedAddEntitiesFragment> : Injector.Object<T>() {

    /**
     * A null bundle returns before super.restore, so neither this field nor any inherited state is
     * restored.
     */
    override fun restore(target: T, state: Bundle?) {
        if (state == null) {
            return
        } else target.watchedMovies = H.getSerializable(state, "watchedMovies") as java.util.ArrayList<RestMovie>?
        super.restore(target, state)
    }

    override fun save(target: T, state: Bundle) {
        super.save(target, state)
        H.putSerializable(state, "watchedMovies", target.watchedMovies)
    }

    companion object {
        private val BUNDLERS = HashMap<String, Bundler<*>>()

        private val H = Injector.Helper("com.lantatia.tvshowtime.fragment.KGetStartedAddEntitiesFragment\$\$Icepick.", BUNDLERS)
    }
}
