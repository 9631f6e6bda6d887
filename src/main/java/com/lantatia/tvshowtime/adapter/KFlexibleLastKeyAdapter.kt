/*
 * Paging adapter that decides whether more pages exist from a last-key string.
 */
package com.lantatia.tvshowtime.adapter

import org.androidannotations.annotations.EBean

@EBean
abstract class KFlexibleLastKeyAdapter<T> : KFlexibleAdapter<T>() {
    open var pageLastKey: String? = null

    override fun dataUpdated(offset: Int, nb: Int, itemsPerPage: Int) {
        // More pages exist only when the key is non-empty and the last page brought items; reset
        // clears the key.
        hasMore = (!pageLastKey.isNullOrEmpty() && nb > 0)
        dataUpdated(hasMore, offset, nb, itemsPerPage)
    }

    override fun reset() {
        super.reset()
        pageLastKey = null
    }
}
