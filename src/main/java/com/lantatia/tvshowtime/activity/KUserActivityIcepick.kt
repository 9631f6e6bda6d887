/*
 * Saves and restores KUserActivity's entity field as a Serializable under "entity", with the key
 * prefixed through Injector.Helper. A null bundle skips restoring.
 */
package com.lantatia.tvshowtime.activity

import android.os.Bundle

import com.lantatia.tvshowtime.model.RestEntity

import icepick.Bundler
import icepick.Injector

import java.util.HashMap

// Icepick finds this class by the name of the activity class followed by "$$Icepick".
class `KUserActivity$$Icepick`<T: KUserActivity> : Injector.Object<T>() {
    public override fun restore(target: T, state: Bundle?) {
        if (state == null) return
        // Read before super.restore, mirroring save, which writes after super.save.
        target.entity = H.getSerializable(state, "entity") as RestEntity?
        super.restore(target, state)
    }

    public override fun save(target: T, state: Bundle) {
        super.save(target, state)
        H.putSerializable(state, "entity", target.entity)
    }

    companion object {
        private val BUNDLERS = HashMap<String, Bundler<*>>()
        private val H = Injector.Helper("com.lantatia.tvshowtime.activity.KUserActivity\$\$Icepick.", BUNDLERS)
    }
}
