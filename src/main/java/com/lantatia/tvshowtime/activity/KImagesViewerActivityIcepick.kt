/*
 * Saves `newShow` into the activity's state bundle as a `Serializable` under "newShow" and reads
 * it back on recreation. `restore` does nothing without a bundle. Each override also calls the
 * superclass for its own state.
 */
package com.lantatia.tvshowtime.activity

import android.os.Bundle

import com.lantatia.tvshowtime.model.RestNewTvShow

import icepick.Bundler
import icepick.Injector

import java.util.HashMap

open class `KImagesViewerActivity$$Icepick`<T: KImagesViewerActivity> : Injector.Object<T>() {

    companion object {

        private val BUNDLERS = HashMap<String, Bundler<*>>()
        private val H = Injector.Helper("com.lantatia.tvshowtime.activity.KImagesViewerActivity${'$'}${'$'}Icepick.",
                BUNDLERS)
    }

    override fun restore(target: T, state: Bundle?) {
        if (state == null) return
        target.newShow = H.getSerializable(state, "newShow") as RestNewTvShow?
        super.restore(target, state)
    }

    override fun save(target: T, state: Bundle) {
        super.save(target, state)
        H.putSerializable(state, "newShow", target.newShow)
    }

}
