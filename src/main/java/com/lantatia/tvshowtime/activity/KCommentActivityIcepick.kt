/*
 * Saves the four @State fields of KCommentActivity into the instance-state Bundle as Serializable
 * values and restores them from it. Keys go through H, so save and restore must use the same
 * names.
 */
package com.lantatia.tvshowtime.activity

import android.os.Bundle

import com.lantatia.tvshowtime.model.DataComment
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewComment
import com.lantatia.tvshowtime.model.RestNewEpisode

import icepick.Bundler
import icepick.Injector

import java.util.HashMap

class `KCommentActivity$$Icepick`<T : KCommentActivity> : Injector.Object<T>() {
    companion object {
        private val BUNDLERS = HashMap<String, Bundler<*>>()
        private val H = Injector.Helper("com.lantatia.tvshowtime.activity.KCommentActivity\$\$Icepick.", BUNDLERS)
    }

    override fun restore(target: T, state: Bundle?) {
        // A null Bundle, as on first creation, leaves the fields with their extra or default
        // values.
        if (state == null) {
            return
        }
        target.newComment = H.getSerializable(state, "newComment") as RestNewComment?
        target.comment = H.getSerializable(state, "comment") as DataComment?
        target.newEpisode = H.getSerializable(state, "newEpisode") as RestNewEpisode?
        target.movie = H.getSerializable(state, "movie") as RestMovie?
        super.restore(target, state)
    }

    override fun save(target: T, state: Bundle) {
        // Base state is saved first here, and restored last in restore.
        super.save(target, state)
        H.putSerializable(state, "newComment", target.newComment)
        H.putSerializable(state, "comment", target.comment)
        H.putSerializable(state, "newEpisode", target.newEpisode)
        H.putSerializable(state, "movie", target.movie)
    }
}
