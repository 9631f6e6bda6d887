/*
 * Saves and restores KComposeCommentActivity's three @State objects in the activity's Bundle
 * through Icepick's helper, which prefixes each key with the class-specific string given to H.
 * restore leaves the fields untouched when no Bundle is passed and runs the parent's restore after
 * its own fields. save runs the parent's save first and then writes the fields.
 */
package com.lantatia.tvshowtime.activity

import android.os.Bundle

import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.model.RestShow

import icepick.Bundler
import icepick.Injector

class `KComposeCommentActivity$$Icepick`<T : KComposeCommentActivity> : Injector.Object<T>() {
    companion object {
        /**
         * Left empty because every field goes through the Serializable path rather than a custom
         * bundler.
         */
        private val BUNDLERS = HashMap<String, Bundler<*>>()
        private val H = Injector.Helper(
            "com.lantatia.tvshowtime.activity.KComposeCommentActivity\$\$Icepick.",
            BUNDLERS
        )
    }

    override fun restore(target: T, state: Bundle?) {
        if (state == null) return
        // The casts are nullable so that a stored null comes back as null.
        target.episode = H.getSerializable(state, "episode") as RestNewEpisode?
        target.show = H.getSerializable(state, "show") as RestShow?
        target.entity = H.getSerializable(state, "entity") as RestEntity?
        super.restore(target, state)
    }

    override fun save(target: T, state: Bundle?) {
        super.save(target, state)
        H.putSerializable(state, "episode", target.episode)
        H.putSerializable(state, "show", target.show)
        H.putSerializable(state, "entity", target.entity)
    }
}
