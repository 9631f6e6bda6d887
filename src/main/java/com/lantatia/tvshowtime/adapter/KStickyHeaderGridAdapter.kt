/*
 * Keeps a sticky-header grid split into sections: headers holds the section ids in display order,
 * and items maps each id to its list of entries. The add, insert and remove paths change both
 * collections together and then report the matching section or item change to the base adapter.
 * Paging state is updated by the notifyData methods, dataUpdating and dataUpdated, and the notify
 * methods post loading, loaded and error events on the EventBus unless sendEvent is false. A
 * negative page stands for loading backwards, which touches only the previous-page flags.
 */
package com.lantatia.tvshowtime.adapter

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.codewaves.stickyheadergrid.StickyHeaderGridAdapter
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.TVShowTimeApplication
import com.lantatia.tvshowtime.activity.KBaseActivity
import com.lantatia.tvshowtime.event.KStickyHeaderGridAdapterErrorEvent
import com.lantatia.tvshowtime.event.KStickyHeaderGridAdapterLoadedEvent
import com.lantatia.tvshowtime.event.KStickyHeaderGridAdapterLoadingEvent
import com.lantatia.tvshowtime.fragment.KBaseFragment

import java.util.LinkedHashMap
import java.util.LinkedList

import kotlin.jvm.JvmField

import org.androidannotations.annotations.App
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.RootContext
import org.androidannotations.annotations.RootFragment
import org.greenrobot.eventbus.EventBus

/**
 * Built as an AndroidAnnotations bean. Every id in headers has a non-empty list in items, because
 * add and insert create both together and remove drops a section once its list empties.
 */
@EBean
abstract class KStickyHeaderGridAdapter<T> : StickyHeaderGridAdapter() {

    @EventBusGreenRobot
    lateinit var bus: EventBus
    @App
    lateinit var app: TVShowTimeApplication
    @RootFragment
    @JvmField
    final var fragment: KBaseFragment? = null
    @RootContext
    @JvmField
    final var activity: KBaseActivity? = null
    @RootContext
    lateinit var context: Context

    /**
     * Entries that implement this carry the id of the section they belong to, which add and insert
     * use to route them.
     */
    interface HeaderEntry {
        val headerId: Long
    }

    var recyclerView: RecyclerView? = null

    /**
     * Backward-paging counterpart of currentOffset, set by prevDataUpdated.
     */
    var previousOffset = 0
    var hasLess = false
    var isPreviousLoading = false
    var isPreviousLoaded = false
    var isLoaded = false
        get() {
            val ts = System.currentTimeMillis()
            val lastPaused = app.lastPaused()
            // data is considered stale after 30 minutes in the background
            if (lastPaused > 0 && (ts - lastPaused) > 1800000L && lastLoaded > 0 && (ts - lastLoaded) > 1800000L) {
                // reset also zeroes lastLoaded, so this check cannot fire again until a new load
                // completes. The getter then returns false.
                reset()
            }
            return field
        }
    /**
     * -1 means no page yet. Since dataUpdated increments it, the first page it handles becomes 0.
     */
    var currentPage = -1
    var currentOffset = 0
    var hasMore = false
    var isLoading = false
    /**
     * Wall-clock millis of the last forward load, compared against the pause time in the isLoaded
     * getter.
     */
    var lastLoaded = 0L

    /**
     * Shared marker entries, matched by equality in contains and remove.
     */
    val header = KBaseAdapter.Entry<T>(KBaseAdapter.Entry.ITEM_VIEW_TYPE_HEADER)
    val loading = KBaseAdapter.Entry<T>(KBaseAdapter.Entry.ITEM_VIEW_TYPE_LOADING)
    val footer = KBaseAdapter.Entry<T>(KBaseAdapter.Entry.ITEM_VIEW_TYPE_FOOTER)

    var headers = LinkedList<Long>()
    var items = LinkedHashMap<Long, MutableList<KBaseAdapter.Entry<T>>>()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    /**
     * Clearing here sends no notification, since the view is being torn down. The RecyclerView
     * reference is dropped either way.
     */
    open fun onDestroy(clearData: Boolean) {
        if (clearData) {
            reset()
            headers.clear()
            items.clear()
        }
        this.recyclerView = null
    }

    /**
     * Returns null instead of throwing when the section or the offset is out of range.
     */
    fun getItem(section: Int, offset: Int): KBaseAdapter.Entry<T>? {
        val headerId = headers.getOrNull(section) ?: return null
        return items[headerId]?.getOrNull(offset)
    }

    override fun getSectionCount(): Int {
        return headers.size
    }

    override fun getSectionItemCount(section: Int): Int {
        val headerId = headers.getOrNull(section) ?: return 0
        return items[headerId]?.size ?: 0
    }

    override fun getSectionItemViewType(section: Int, offset: Int): Int {
        // -1 marks a position that has no entry.
        return getItem(section, offset)?.type ?: -1
    }

    fun contains(entry: KBaseAdapter.Entry<T>): Boolean {
        // Builds a flattened copy of every section on each call, so the cost grows with the total
        // item count.
        return items.values.flatten().contains(entry)
    }

    /**
     * Example: page 0, nb 10, pageSize 20 gives hasLess false and previousOffset 10. Only a full
     * page suggests more rows may come before.
     */
    fun prevDataUpdated(page: Int, nb: Int, pageSize: Int) {
        hasLess = nb >= pageSize
        previousOffset = page + nb
    }

    /**
     * Example: page 40, nb 20, pageSize 20 sets hasMore, adds a loading row at the end and sets
     * currentOffset to 60. A loading row already shown is taken off; KFollowAdapter then adds it
     * back after the new page.
     */
    fun dataUpdated(page: Int, nb: Int, pageSize: Int) {
        hasMore = nb >= pageSize
        if (hasMore && !contains(loading)) {
            add(loading)
        } else {
            remove(loading)
        }
        // Counts calls, not the page argument. A caller that skips dataUpdating(0) keeps counting
        // up from the old value.
        currentPage++
        currentOffset = page + nb
    }


    open fun reset() {
        previousOffset = 0
        hasLess = false
        isPreviousLoading = false
        isPreviousLoaded = false
        currentPage = -1
        currentOffset = 0
        hasMore = false
        isLoading = false
        isLoaded = false
        lastLoaded = 0L
    }

    /**
     * Only page 0 restarts paging, and it clears with notification unless clearData is false.
     * Later pages keep what is already shown.
     */
    fun dataUpdating(page: Int, clearData: Boolean = true) {
        if (page == 0) {
            currentPage = -1
            currentOffset = 0
            if (clearData)
                clear()
        }
    }

    /**
     * The negative-page branch leaves isLoaded and lastLoaded alone, so stale-data checks follow
     * only forward loads.
     */
    @Synchronized fun notifyDataLoaded(page: Int, nb: Int, sendEvent: Boolean = true) {
        if (page < 0) {
            isPreviousLoading = false
            isPreviousLoaded = true
        } else {
            isLoading = false
            isLoaded = true
            lastLoaded = System.currentTimeMillis()
        }
        if (sendEvent) {
            bus.post(KStickyHeaderGridAdapterLoadedEvent(this, page, nb))
        }
    }

    @Synchronized fun notifyDataLoading(page: Int, sendEvent: Boolean = true) {
        if (page < 0)
            isPreviousLoading = true
        else
            isLoading = true
        if (sendEvent) {
            bus.post(KStickyHeaderGridAdapterLoadingEvent(this, page))
        }
    }

    /**
     * Only clears the loading flag. The isLoaded and isPreviousLoaded flags keep their earlier
     * values.
     */
    @Synchronized fun notifyDataError(page: Int, e: Exception, sendEvent: Boolean = true) {
        if (page < 0)
            isPreviousLoading = false
        else
            isLoading = false
        if (sendEvent) {
            bus.post(KStickyHeaderGridAdapterErrorEvent(this, page, e))
        }
    }


    @Suppress("UNCHECKED_CAST")
    fun insert(entry: KBaseAdapter.Entry<T>, section: Int, offset: Int, notify: Boolean): Boolean {

        // Only entries that are themselves HeaderEntry are placed. Any other entry is ignored and
        // false is returned.
        if (entry is HeaderEntry) {
            val headerId = entry.headerId
            val headerSize = items[headerId]?.size ?: 0
            // An offset past the end of the existing section is refused. Example: a section of 3
            // accepts offsets 0 to 3.
            if (offset > headerSize)
                return false
            if (items.containsKey(headerId)) {
                items[headerId]?.add(offset, entry)
                if (notify) notifySectionItemInserted(section, offset)
                // Returns false because no new section was made; true is kept for a new section.
                return false
            } else {
                // The section index is used as given, so it must lie between 0 and headers.size.
                headers.add(section, headerId)
                items[headerId] = mutableListOf(entry)
                if (notify) notifySectionInserted(section)
                return true
            }
        }
        return false
    }


    /**
     * A HeaderEntry goes to the end of its own section, or opens a new last section. headerSize,
     * read before the append, is the new item's offset.
     */
    fun add(entry: KBaseAdapter.Entry<T>, notify: Boolean) {
        if (entry is HeaderEntry) {
            val headerId = entry.headerId
            val headerSize = items[headerId]?.size ?: 0
            if (items.containsKey(headerId)) {
                items[headerId]?.add(entry)
            } else {
                headers.add(headerId)
                items[headerId] = mutableListOf(entry)
                if (notify) notifySectionInserted(headers.size - 1)
                return
            }
            val sectionIdx = headers.indexOf(headerId)
            if (notify) notifySectionItemInserted(sectionIdx, headerSize)
        } else {
            // Other entries join the end of the last section. With no sections they are dropped
            // without notice.
            val headerId = if (headers.isEmpty()) null else headers.last
            if (headerId != null) {
                val sectionIdx = headers.indexOf(headerId)
                val childIdx = items[headerId]?.size ?: 0
                items[headerId]?.add(entry)
                if (notify) notifySectionItemInserted(sectionIdx, childIdx)
            }
        }
    }

    fun clear(notify: Boolean) {
        headers.clear()
        items.clear()
        if (notify) notifyAllSectionsDataSetChanged()
    }

    /**
     * Here it is entry.data, not the entry, that decides the section lookup.
     */
    fun remove(entry: KBaseAdapter.Entry<T>, notify: Boolean) {
        val data = entry.data
        if (data is HeaderEntry) {
            val headerId = data.headerId
            val sectionIdx = headers.indexOf(headerId)
            val theItems = items[headerId]
            if (theItems != null && theItems.contains(entry)) {
                val childIdx = theItems.indexOf(entry)
                theItems.remove(entry)
                if (theItems.isEmpty()) {
                    headers.remove(headerId)
                    items.remove(headerId)
                    if (notify) notifySectionRemoved(sectionIdx)
                } else {
                    if (notify) notifySectionItemRemoved(sectionIdx, childIdx)
                }
            }
        } else {
            // Removing the emptied section is put off until after the loop, because changing items
            // while iterating it would throw ConcurrentModificationException. Only the last
            // section emptied in the pass is kept here.
            var empty = -1L
            for ((key, value) in items) {
                val headerId = key
                val theItems = value
                val sectionIdx = headers.indexOf(headerId)
                // Each section loses at most one copy per call, namely its last match.
                val childIdx = theItems.indexOfLast { it == entry }
                if (childIdx >= 0) {
                    theItems.removeAt(childIdx)
                    if (theItems.isEmpty()) {
                        empty = headerId
                    } else {
                        if (notify) notifySectionItemRemoved(sectionIdx, childIdx)
                    }
                }
            }
            // -1 means no section emptied during the scan.
            if (empty >= 0) {
                val sectionIdx = headers.indexOf(empty)
                headers.remove(empty)
                items.remove(empty)
                if (notify) notifySectionRemoved(sectionIdx)
            }
        }
    }

    /**
     * These overloads always notify the adapter of the change.
     */
    fun insert(entry: KBaseAdapter.Entry<T>, section: Int, offset: Int) {
        insert(entry, section, offset, true)
    }

    fun add(entry: KBaseAdapter.Entry<T>) {
        add(entry, true)
    }

    open fun clear() {
        clear(true)
    }

    fun remove(entry: KBaseAdapter.Entry<T>) {
        remove(entry, true)
    }

}
