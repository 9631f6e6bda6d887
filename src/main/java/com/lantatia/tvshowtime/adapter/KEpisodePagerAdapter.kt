/*
 * Feeds a ViewPager2 with one episode-detail fragment per episode of the bound episode's show, and
 * keeps a list of comment sort types alongside it. bind must run before the pager asks for items,
 * and it makes allEpisodes and allSorts the same length so one position indexes both.
 * createFragment reads both lists at the same position and records each fragment for lookup by
 * position. EventBus events keep the lists current. The adapter registers on the bus when it is
 * built and unregisters on ON_DESTROY, which arrives only if the adapter has been added as a
 * lifecycle observer.
 */
package com.lantatia.tvshowtime.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.lantatia.tvshowtime.constant.KSort
import com.lantatia.tvshowtime.event.KEntityCommentsSortedEvent
import com.lantatia.tvshowtime.event.KEntityLoadedEvent
import com.lantatia.tvshowtime.event.KEntityWatchedEvent
import com.lantatia.tvshowtime.fragment.KEpisodeDetailFragment
import com.lantatia.tvshowtime.fragment.KEpisodeDetailFragment_
import com.lantatia.tvshowtime.model.RestNewEpisode

import java.util.WeakHashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class KEpisodePagerAdapter : FragmentStateAdapter, LifecycleObserver {

    /**
     * Filled by createFragment and read by getEpisodeDetailFragment; emptied on destroy.
     */
    private val fragmentsMap : WeakHashMap<Int, Fragment> = WeakHashMap()
    var allEpisodes: MutableList<RestNewEpisode>? = null
    var allSorts: MutableList<KSort.TYPE>? = null
    /**
     * Position whose fragment should open scrolled to the comments; the first createFragment call
     * for that position clears it.
     */
    private var scrollToCommentsIdx : Int? = null
    val userId: Int?
    val sort: KSort.TYPE
    private var recycledViewPool: RecyclerView.RecycledViewPool? = null

    /**
     * With a non-empty show episode list, each entry is given the bound show and the bound episode
     * takes the place of the entry with its id. With no show or an empty list, the pager holds
     * only the bound episode. Example: three episodes where the second matches gives [e1,
     * newEpisode, e3].
     */
    fun bind(newEpisode : RestNewEpisode, idx : Int, scrollToComments : Boolean) {
        if (scrollToComments)
            scrollToCommentsIdx = idx;

        allEpisodes = newEpisode.show?.all_episodes?.let {
            if (it.isEmpty()) {
                mutableListOf(newEpisode)
            } else {
                MutableList(it.size) { i ->
                    val entity = it[i]
                    entity.show = newEpisode.show
                    if(newEpisode.id == entity.id) {
                        newEpisode
                    } else {
                        entity
                    }
                }
            }
        }?: kotlin.run {
            mutableListOf(newEpisode)
        }

        // Every page starts with the adapter's default sort, and the length matches allEpisodes.
        allSorts = newEpisode.show?.all_episodes?.let {
            if (it.isEmpty()) {
                mutableListOf(sort)
            } else {
                MutableList(it.size) {
                    sort;
                }
            }
        } ?: run {
            mutableListOf(sort)
        }
    }

    /**
     * Registers on the default bus at once, so the subscribers below can run before bind.
     */
    constructor(fragmentActivity: FragmentActivity, userId: Int? = null, sort: KSort.TYPE = KSort.TYPE.MOST_RELEVANT) : super(fragmentActivity) {
        this.userId = userId
        this.sort = sort
        EventBus.getDefault().register(this)
        recycledViewPool = RecyclerView.RecycledViewPool()
    }

    override fun createFragment(position: Int): Fragment {
        val episode = allEpisodes?.get(position)
        val sort = allSorts?.get(position)
        // True only when the stored index equals position, and the index is then cleared so a
        // recreated fragment does not scroll again; a null index gives false.
        val scrollToComments = scrollToCommentsIdx?.let {
            scrollToCommentsIdx == position
        }?.apply {
            if(this)  {
                scrollToCommentsIdx = null
            }
        }?:false
        val fragment = KEpisodeDetailFragment_
            .builder()
            .position(position)
            .newEpisode(episode)
            .sort(sort)
            .userId(userId)
            .scrollToComments(scrollToComments)
            .build()
        // Every fragment gets the same pool.
        fragment.recycledViewPool = recycledViewPool
        fragmentsMap.put(position, fragment)
        return fragment
    }

    fun getEpisodeDetailFragment(position: Int) : KEpisodeDetailFragment? {
        return fragmentsMap[position]?.let {
            if(it is KEpisodeDetailFragment) {
                it
            } else {
                null
            }
        }
    }

    override fun getItemCount(): Int {
        return allEpisodes?.size?:0
    }

    /**
     * The episode id is the stable id, or -1 when it is missing; containsItem uses the same
     * mapping so FragmentStateAdapter can tell kept pages from removed ones.
     */
    override fun getItemId(position: Int): Long {
        val episode = allEpisodes?.get(position)
        return episode?.id?.toLong()?:-1
    }

    override fun containsItem(itemId: Long): Boolean {
        return allEpisodes?.any { (it.id?.toLong()?:-1) == itemId }?:false
    }

    /**
     * After this, getItemCount returns 0.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        EventBus.getDefault().unregister(this)
        fragmentsMap.clear()
        allEpisodes?.clear()
        allSorts?.clear()
        recycledViewPool = null
    }

    @Subscribe
    fun onEpisodeCommentsSortedEvent(event: KEntityCommentsSortedEvent) {
        // Events about other entity types are ignored.
        val episode = event.entity as? RestNewEpisode
        episode?:return
        val position = event.position
        val sort = event.sort
        var idx = allEpisodes?.indexOfFirst {
            it.id == episode.id
        }?:-1
        if(idx >= 0) {
            // Stores the new sort at the event's position once the episode is found in the list.
            allSorts?.set(position, sort)
        }
    }

    @Subscribe
    fun onEpisodeLoadedEvent(event: KEntityLoadedEvent) {
        val episode = event.entity as? RestNewEpisode
        episode?:return
        // Replaces the stored episode with the loaded copy, matched by id; only fragments created
        // after this read it.
        var idx = allEpisodes?.indexOfFirst {
            it.id == episode.id
        }?:-1
        if(idx >= 0) {
            allEpisodes?.set(idx, episode)
        }
    }


    @Subscribe
    fun onEpisodeWatchedEvent(event: KEntityWatchedEvent) {
        val episode = event.entity as? RestNewEpisode
        episode?:return
        // Updates both the pager's entry and the matching entry in that entry's show episode list,
        // since the two can be separate objects.
        val searched = allEpisodes?.firstOrNull() {
            it.id == episode.id
        }
        searched?.updateWatchStatus(episode)
        searched?.show?.all_episodes?.firstOrNull() { entity ->
            entity.id == episode.id
        }?.updateWatchStatus(episode)
    }
}
