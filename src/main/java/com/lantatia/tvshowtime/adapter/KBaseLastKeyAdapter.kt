/*
 * Adds last-key paging to the base adapter. When a page uses the key, more data exists only while
 * pageLastKey is non-empty; otherwise, only when a full page arrived.
 */
package com.lantatia.tvshowtime.adapter

import com.lantatia.tvshowtime.view.KBaseItemView
import org.androidannotations.annotations.EBean

@EBean
abstract class KBaseLastKeyAdapter<T, V : KBaseItemView<T>> : KBaseAdapter<T, V>() {

    var pageLastKey: String? = null

    /**
     * Example: nb 12 with itemsPerPage 20 and no key clears hasMore and removes the loading entry.
     * A full page adds the loading entry once, if requested.
     */
    override fun dataUpdated(page: Int, nb: Int, itemsPerPage: Int, withLoading: Boolean, withPageLastKey: Boolean) {
        hasMore = when {
            withPageLastKey -> !pageLastKey.isNullOrEmpty()
            else -> nb >= itemsPerPage
        }

        if (hasMore && withLoading && !contains(loading)) {
            add(loading)
        } else if (!hasMore) {
            remove(loading)
        }

        currentPage++
        currentOffset = page + nb
    }

    override fun reset() {
        super.reset()
        pageLastKey = null
    }

}
