/*
 * Opens a comment composer for an episode, a show or another entity, taking the object from the
 * Holder singleton rather than from intent extras. A caller stores the object with a Holder setter
 * and passes the returned counter as the sync extra. init reads all three slots with that value.
 * load then builds a fragment from the first non-null object, checking episode, then show, then
 * entity. The @State fields keep these objects across recreation.
 */
package com.lantatia.tvshowtime.activity

import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.constant.KCompose
import com.lantatia.tvshowtime.fragment.ComposeCommentFragment_
import com.lantatia.tvshowtime.fragment.ComposeFragment
import com.lantatia.tvshowtime.fragment.KComposeCommentPreviewFragment_
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestEpisode
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.model.RestShow

import icepick.State

import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import org.androidannotations.annotations.InstanceState
import org.parceler.Parcels

@EActivity(R.layout.activity_simple_appbar)
open class KComposeCommentActivity : ComposeActivity() {
    @Extra
    @InstanceState
    @JvmField
    final var showId : Int ?= null

    @Extra
    @InstanceState
    @JvmField
    final var showName : String ?= null

    @Extra
    @InstanceState
    @JvmField
    final var episodeId : Int ?= null

    @Extra
    @InstanceState
    @JvmField
    final var composeType : KCompose.TYPE ?= null

    @Extra
    @InstanceState
    @JvmField
    final var entityId: String? = null

    @JvmField
    @State
    final var episode: RestNewEpisode? = null

    @JvmField
    @State
    final var show: RestShow? = null

    @JvmField
    @State
    final var entity: RestEntity? = null

    /**
     * The default 0 equals Holder's starting counter, so without an extra a read succeeds only if
     * nothing has been set yet.
     */
    @Extra
    @JvmField
    final var sync : Int = 0

    @AfterInject
    fun init() {
        // Each getter clears its slot whether or not the id matches, so only the first read after
        // a set can return the object, and these three calls empty all slots.
        episode = Holder.INSTANCE.getEpisode(sync)
        show = Holder.INSTANCE.getShow(sync)
        entity = Holder.INSTANCE.getEntity(sync)
    }

    override fun load() {
        // Order decides ties: setEpisode returning 1 and then setShow returning 2 leaves the
        // counter at 2, so sync 2 gets both objects back and the episode preview wins.
        val fragment: ComposeFragment? = episode?.run { KComposeCommentPreviewFragment_.builder().showId(showId).episodeId(episodeId).episode(RestEpisode(this)).composeType(composeType).build() } ?:
            show?.run { ComposeCommentFragment_.builder().showId(showId).showName(showName).showParcel(Parcels.wrap(this)).build() } ?:
            entity?.run { KComposeCommentPreviewFragment_.builder().entityId(entityId).entity(this).composeType(composeType).build() }
        // When no object came through, no fragment is loaded.
        if (fragment != null) loadFragment(fragment, false)
    }

    // Hands objects over to the next activity; a value is only returned for the matching sync id
    enum class Holder {
        INSTANCE;

        private var episode : RestNewEpisode? = null
        private var show : RestShow? = null
        private var entity : RestEntity? = null

        /**
         * One counter is shared by all three slots, so any later set invalidates earlier ids:
         * setShow returns 3, setEpisode returns 4, and getShow(3) then yields null.
         */
        private var sync : Int = 0

        fun setEpisode(value : RestNewEpisode) : Int {
            episode = value
            sync++
            return sync
        }

        fun getEpisode(checkSync : Int) : RestNewEpisode? {
            val result = if(checkSync == sync) episode else null
            episode = null

            return result
        }

        fun setShow(value : RestShow) : Int {
            show = value
            sync++
            return sync
        }

        fun getShow(checkSync : Int) : RestShow? {
            val result = if(checkSync == sync) show else null
            show = null

            return result
        }

        fun setEntity(value : RestEntity) : Int {
            entity = value
            sync++
            return sync
        }

        fun getEntity(checkSync : Int) : RestEntity? {
            val result = if(checkSync == sync) entity else null
            entity = null

            return result
        }
    }
}
