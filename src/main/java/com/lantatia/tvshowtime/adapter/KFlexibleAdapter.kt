/*
 * Provides a paging-aware RecyclerView adapter base on top of FlexibleAdapter, with its
 * application, context and EventBus injected by AndroidAnnotations. The nested item classes cover
 * full-width headers, one-cell items, full-width expandable items and one-cell items tied to a
 * header; their bind calls go through the holder's view, and unbind calls the view's recycle.
 * Forward paging runs through dataUpdating, which resets at offset 0, then dataUpdated, which
 * moves the loading footer and advances currentPage and currentOffset; prevDataUpdated tracks the
 * backward direction separately. The notifyData methods flip the loading and loaded flags by the
 * sign of the page, where negative means the previous direction, and post a matching bus event
 * unless told not to.
 */
package com.lantatia.tvshowtime.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.TVShowTimeApplication
import com.lantatia.tvshowtime.event.KFlexibleAdapterErrorEvent
import com.lantatia.tvshowtime.event.KFlexibleAdapterLoadedEvent
import com.lantatia.tvshowtime.event.KFlexibleAdapterLoadingEvent
import com.lantatia.tvshowtime.view.KFlexibleExpendableItemViewHolder
import com.lantatia.tvshowtime.view.KFlexibleHeaderViewHolder
import com.lantatia.tvshowtime.view.KFlexibleHeaderView_
import com.lantatia.tvshowtime.view.KFlexibleItemViewHolder
import com.lantatia.tvshowtime.view.KLoadingFooterItem

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractExpandableItem
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.AbstractHeaderItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.flexibleadapter.items.ISectionable
import eu.davidea.viewholders.FlexibleViewHolder

import org.androidannotations.annotations.App
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.RootContext
import org.greenrobot.eventbus.EventBus

@EBean
abstract class KFlexibleAdapter<T> : FlexibleAdapter<IFlexible<FlexibleViewHolder>>(null) {

    @App
    open lateinit var app: TVShowTimeApplication
    @RootContext
    open lateinit var context: Context
    @EventBusGreenRobot
    open lateinit var bus: EventBus

    /**
     * A single footer instance, shared across calls. dataUpdated removes it before it can be
     * re-added, so the list holds at most one loading footer.
     */
    open val loadingItem = KLoadingFooterItem("loading")
    /**
     * Holds the offset of the next forward request. dataUpdated sets it to offset + nb, and
     * dataUpdating and reset set it back to 0.
     */
    open var currentOffset: Int = 0
    open var isLoaded: Boolean = false
    open var isLoading: Boolean = false
    open var hasMore: Boolean = false
    /**
     * These previous-direction fields change only when notifyData methods receive a negative page,
     * or through prevDataUpdated and reset.
     */
    open var isPreviousLoaded: Boolean = false
    open var isPreviousLoading: Boolean = false
    open var hasLess: Boolean = false
    open var previousOffset: Int = 0
    /**
     * Holds epoch milliseconds of the last forward load, stamped by notifyDataLoaded. 0 means no
     * forward load since construction or reset.
     */
    open var lastLoaded: Long = 0
    /**
     * Starts at -1 so that the first dataUpdated call makes it 0.
     */
    open var currentPage: Int = -1

    /**
     * A header row whose identity is headerId alone. Changing headerText or the flags leaves it
     * equal to the old header.
     */
    data class KFlexibleHeaderItem<T>(
        val headerId: Any, var headerText: String,
        val activated: Boolean,
        val withViewMode: Boolean,
        val sticky: Boolean) : AbstractHeaderItem<KFlexibleHeaderViewHolder<T>>() {
        // ----------
        // Equals
        // ----------
        override fun equals(other: Any?): Boolean {
            // headerText, activated, withViewMode and sticky are ignored here, and hashCode
            // matches by hashing only headerId.
            return other is KFlexibleHeaderItem<*> && headerId == other.headerId
        }

        override fun hashCode(): Int {
            return headerId.hashCode()
        }

        // ----------
        // toString
        // ----------
        override fun toString(): String {
            return "KFlexibleHeaderItem(headerId=$headerId, headerText=$headerText, activated=$activated, withViewMode=$withViewMode, sticky=$sticky)"
        }


        // ----------------
        // ViewHolder creation
        // ----------------
        override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?): KFlexibleHeaderViewHolder<T>? {
            // Returns null when the adapter is not a KFlexibleAdapter. Otherwise it builds a fresh
            // KFlexibleHeaderView_ from the given view's context instead of reusing the passed
            // view.
            val kadapter = adapter as? KFlexibleAdapter<T>
            if (kadapter != null) {
                val kview = KFlexibleHeaderView_.build(view.context)
                // Full width and content height, so the header stretches across the list.
                kview.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                return KFlexibleHeaderViewHolder(kview, kadapter, true)
            }

            return null
        }

        // ----------------
        // View binding
        // ----------------
        override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: KFlexibleHeaderViewHolder<T>?,
                                    position: Int, payloads: MutableList<Any>?) {
            holder?.view?.bind(this.headerText, activated, withViewMode)
        }

        override fun getLayoutRes(): Int {
            return R.layout.header_category
        }

        /**
         * Taking the whole spanCount puts each header on its own row in a grid.
         */
        override fun getSpanSize(spanCount: Int, position: Int): Int {
            return spanCount
        }
    }

    /**
     * A one-cell list item whose equality rests on data. When data is null, equals returns false
     * even against the same instance, and hashCode falls back to 0.
     */
    abstract class KFlexibleItem<T>(open val data: T, open val layoutResId: Int, open val customInt: Int? = null,
                           open val customString: String? = null, open val customData: Any? = null) : AbstractFlexibleItem<KFlexibleItemViewHolder<T>>() {
        override fun equals(other: Any?): Boolean {
            return other is KFlexibleItem<*> && this.data != null && this.data == other.data
        }

        override fun hashCode(): Int {
            return this.data?.hashCode() ?: 0
        }

        override fun getLayoutRes(): Int {
            return this.layoutResId
        }

        override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
                                    holder: KFlexibleItemViewHolder<T>?, position: Int, payloads: MutableList<Any>?) {
            val kadapter = adapter as? KFlexibleAdapter<T>
            if (kadapter != null && holder != null) {
                // The view receives the adapter, the position, this item and the payloads, so it
                // can read data and the custom fields itself.
                holder.view?.bind(kadapter, position, this, payloads)
            }
        }

        override fun unbindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: KFlexibleItemViewHolder<T>?, position: Int) {
            // The library unbind runs first, then the view releases its own state through recycle.
            super.unbindViewHolder(adapter, holder, position)
            if (holder != null) {
                holder.view?.recycle()
            }
        }

        override fun getSpanSize(spanCount: Int, position: Int): Int {
            return 1
        }

    }

    /**
     * An expandable item that spans the full row and belongs to a header. Like KFlexibleItem, its
     * equality rests on non-null data.
     */
    abstract class KFlexibleExpandableItem<T>(open var headerItem: KFlexibleHeaderItem<T>, open var data: T, val layoutResId: Int,
                                     val customInt: Int? = null,
                                     val customString: String? = null, val customData: Any? = null) : AbstractExpandableItem<KFlexibleExpendableItemViewHolder<T>,
            KFlexibleExpandableItem<T>>(), ISectionable<KFlexibleExpendableItemViewHolder<T>,
            KFlexibleHeaderItem<T>> {
        override fun equals(other: Any?): Boolean {
            return other is KFlexibleExpandableItem<*> && this.data != null && this.data == other.data
        }

        override fun hashCode(): Int {
            return this.data?.hashCode() ?: 0
        }


        override fun getLayoutRes(): Int {
            return this.layoutResId
        }

        override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
                                    holder: KFlexibleExpendableItemViewHolder<T>?, position: Int, payloads: MutableList<Any>?) {
            val kadapter = adapter as? KFlexibleAdapter<T>
            if (kadapter != null && holder != null) {
                holder.view?.bind(kadapter, position, this, payloads)
            }
        }

        override fun getHeader(): KFlexibleHeaderItem<T> {
            return this.headerItem
        }

        /**
         * A null header is ignored, so the item keeps its previous header.
         */
        override fun setHeader(header: KFlexibleHeaderItem<T>?) {
            if (header != null) {
                this.headerItem = header
            }
        }

        override fun unbindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: KFlexibleExpendableItemViewHolder<T>?, position: Int) {
            super.unbindViewHolder(adapter, holder, position)
            if (holder != null) {
                holder.view?.recycle()
            }
        }

        override fun getSpanSize(spanCount: Int, position: Int): Int {
            return spanCount
        }


    }

    /**
     * A KFlexibleItem that also belongs to a header. It inherits the one-cell span and the
     * data-based equality.
     */
    abstract class KFlexibleSectionableItem<T>(
            headerItem: KFlexibleHeaderItem<T>,
            override val data: T,
            open override val layoutResId: Int,
            override val customInt: Int? = null,
            override val customString: String? = null,
            override val customData: Any? = null) : KFlexibleItem<T>(data, layoutResId, customInt, customString, customData), ISectionable<KFlexibleItemViewHolder<T>, KFlexibleHeaderItem<T>> {
        /**
         * This is mutable so that setHeader can move the item under another header.
         */
        open var headerItem: KFlexibleHeaderItem<T> = headerItem


        override fun getHeader(): KFlexibleHeaderItem<T> {
            return this.headerItem
        }

        override fun setHeader(header: KFlexibleHeaderItem<T>?) {
            if (header != null) {
                this.headerItem = header
            }
        }
    }

    /**
     * Pairs a section key with its list of items.
     */
    data class FlexibleSection<T>(val key: Any, var items: List<T>)


    /**
     * Only offset 0 starts over. For example, offset 20 leaves page, offset and items unchanged,
     * and clear = false keeps the items while still resetting the counters.
     */
    open fun dataUpdating(offset: Int, clear: Boolean = true) {
        if (offset == 0) {
            this.currentPage = -1
            this.currentOffset = 0
            if (clear) {
                clear()
            }
        }
    }


    open fun dataUpdated(hasMore: Boolean, offset: Int, nb: Int, itemsPerPage: Int) {
        // Removing first avoids a duplicate footer when more pages follow, and drops the footer
        // when hasMore is false.
        this.removeScrollableFooter(loadingItem)
        if (hasMore) {
            this.addScrollableFooter(loadingItem)
        }
        // Example: offset 0 with nb 20 gives page 0 and currentOffset 20, then offset 20 with nb
        // 20 gives page 1 and currentOffset 40.
        this.currentPage++
        this.currentOffset = offset + nb
    }


    open fun dataUpdated(offset: Int, nb: Int, itemsPerPage: Int) {
        // A full page means more may follow. With itemsPerPage 20, nb 20 sets hasMore true, while
        // nb 12 sets it false and the footer is removed.
        this.hasMore = nb >= itemsPerPage
        dataUpdated(hasMore, offset, nb, itemsPerPage)
    }

    open fun prevDataUpdated(offset: Int, nb: Int, itemsPerPage: Int) {
        // This uses the same full-page rule backwards. It leaves the footer and currentPage
        // untouched.
        this.hasLess = nb >= itemsPerPage
        this.previousOffset = offset + nb
    }

    /**
     * Only the paging state is reset here. Items and the footer stay until dataUpdating or
     * dataUpdated changes them.
     */
    open fun reset() {
        this.previousOffset = 0
        this.hasLess = false
        this.isPreviousLoading = false
        this.isPreviousLoaded = false
        this.currentPage = -1
        this.currentOffset = 0
        this.hasMore = false
        this.isLoading = false
        this.isLoaded = false
        this.lastLoaded = 0
    }

    @Synchronized
    open fun notifyDataLoaded(page: Int, nb: Int, withEvent: Boolean = true) {
        if (page < 0) {
            this.isPreviousLoading = false
            this.isPreviousLoaded = true
        } else {
            this.isLoading = false
            this.isLoaded = true
            this.lastLoaded = System.currentTimeMillis()
        }
        if (withEvent) {
            // With withEvent false, the flags change silently and no listener is told.
            bus.post(KFlexibleAdapterLoadedEvent(this, page, nb))
        }
    }

    @Synchronized
    open fun notifyDataLoading(page: Int, withEvent: Boolean = true) {
        if (page < 0) {
            this.isPreviousLoading = true
        } else {
            this.isLoading = true
        }
        if (withEvent) {
            bus.post(KFlexibleAdapterLoadingEvent(this, page))
        }
    }

    @Synchronized
    open fun notifyDataError(page: Int, e: Exception, withEvent: Boolean = true) {
        // An error only clears the loading flag for that direction. The loaded flags and
        // lastLoaded keep their earlier values.
        if (page < 0) {
            this.isPreviousLoading = false
        } else {
            this.isLoading = false
        }
        if (withEvent) {
            bus.post(KFlexibleAdapterErrorEvent(this, page, e))
        }
    }

    /**
     * Any exception from the library's recycling is printed and swallowed, so it does not
     * propagate to RecyclerView.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        try {
            super.onViewRecycled(holder)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
