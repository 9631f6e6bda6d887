/*
 * Base RecyclerView adapter that keeps a list of Entry wrappers, each pairing an optional data
 * value with an integer view type, and hands the building and binding of rows to its subclasses
 * and their views. A subclass creates the row view in onCreateItemView. That view is also a
 * Binder, so onBindViewHolder and onViewRecycled pass the adapter, position and entry straight to
 * it. Paging state is kept in mutable fields. The notifyData* methods flip the loading flags and
 * post events on the EventBus, while dataUpdating, dataUpdated and prevDataUpdated move the
 * offsets and add or remove the shared loading sentinel. A negative page always means a load in
 * the previous direction.
 */
package com.lantatia.tvshowtime.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.TVShowTimeApplication
import com.lantatia.tvshowtime.activity.KBaseActivity
import com.lantatia.tvshowtime.event.KAdapterErrorEvent
import com.lantatia.tvshowtime.event.KAdapterLoadedEvent
import com.lantatia.tvshowtime.event.KAdapterLoadingEvent
import com.lantatia.tvshowtime.fragment.KBaseFragment
import java.util.Collections
import kotlin.jvm.JvmField
import org.androidannotations.annotations.App
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.RootContext
import org.androidannotations.annotations.RootFragment
import org.greenrobot.eventbus.EventBus

/**
 * V must be both a View and a Binder, so the adapter never needs to know the row's concrete class:
 * binding and recycling are passed through KViewHolder.view.
 */
@EBean
abstract class KBaseAdapter<T, V> : RecyclerView.Adapter<KBaseAdapter.KViewHolder<T, V>>() where V : View, V : KBaseAdapter.KViewHolder.Binder<T> {
   @App
   open lateinit var app: TVShowTimeApplication

   @RootFragment
   @JvmField
   final var fragment: KBaseFragment? = null

   @RootContext
   @JvmField
   final var activity: KBaseActivity? = null

   @EventBusGreenRobot
   open lateinit var bus: EventBus

   @RootContext
   open lateinit var context: Context
   
   /**
    * section and sectionName are only written here, together, by setSectionData.
    */
   open var section: Int = 0
   open var sectionName: String? = null
   
   /**
    * Backing list for every position-based method; header, footer and loading take a position only
    * once they have been added to it.
    */
   open var items: MutableList<Entry<T>> = mutableListOf()
   /**
    * The header, footer and loading sentinels have null data, and Entry.equals compares only type
    * and data. Any other Entry of the same type with null data therefore matches them in contains,
    * indexOf and remove.
    */
   open val header: Entry<T> = Entry(Entry.ITEM_VIEW_TYPE_HEADER)
   open val footer: Entry<T> = Entry(Entry.ITEM_VIEW_TYPE_FOOTER)
   open val loading: Entry<T> = Entry(Entry.ITEM_VIEW_TYPE_LOADING)
   
   /**
    * Set on attach and cleared on detach and in onDestroy; paddingStart, paddingEnd and
    * scrollToPosition fall back to 0 or null while it is null.
    */
   private var recyclerView: RecyclerView? = null
   
   /**
    * Read only in onCreateViewHolder, so changing the orientation affects views created
    * afterwards, not those already bound.
    */
   var isVertical = true
   
   /**
    * Starts at -1, so the first dataUpdated call makes it 0.
    */
   open var currentPage = -1
   open var currentOffset = 0
   open var hasMore = false
   open var isLoading = false
   open var isLoaded = false
   open var lastLoaded: Long = 0
   
   /**
    * Previous-direction counterparts of hasMore, currentOffset and isLoading, written by
    * prevDataUpdated and by the negative-page branch of the notifyData* methods.
    */
   open var hasLess = false
   open var previousOffset = 0
   open var isPreviousLoading = false

   override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
      super.onAttachedToRecyclerView(recyclerView)
      this.recyclerView = recyclerView
   }

   /**
    * With clear set, this resets the paging state and empties items without telling the observers;
    * the view reference is dropped in both cases.
    */
   open fun onDestroy(clear: Boolean) {
      if (clear) {
         reset()
         items.clear()
      }
      this.recyclerView = null
   }

   override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
      super.onDetachedFromRecyclerView(recyclerView)
      this.recyclerView = null
   }

   open val paddingStart: Int
      get() = recyclerView?.paddingStart ?: 0

   open val paddingEnd: Int
      get() = recyclerView?.paddingEnd ?: 0

   /**
    * Appends at the old size, e.g. with 3 items the new entry lands at position 3 and that
    * position is notified.
    */
   open fun add(item: Entry<T>, notify: Boolean) {
      val position = items.size
      items.add(item)
      if (notify) notifyItemInserted(position)
   }

   /**
    * The range notification starts at the old size and covers collection.size rows; an empty
    * collection notifies a range of 0.
    */
   open fun addAll(collection: Collection<Entry<T>>, notify: Boolean) {
      val position = this.items.size
      this.items.addAll(collection)
      if (notify) notifyItemRangeInserted(position, collection.size)
   }

   open val isEmpty: Boolean
      get() = items.isEmpty()

   /**
    * The count is read before clearing so the removed range covers the old rows, e.g. 5 items give
    * notifyItemRangeRemoved(0, 5).
    */
   open fun clear(notify: Boolean) {
      val position = itemCount
      items.clear()
      if (notify) notifyItemRangeRemoved(0, position)
   }

   open operator fun contains(item: Entry<T>): Boolean {
      return items.contains(item)
   }

   /**
    * Returns null for any out-of-range position instead of throwing. getItemViewType turns that
    * into ITEM_NO_TYPE, and onBindViewHolder hands the null on to bind.
    */
   open fun getItem(position: Int): Entry<T>? {
      return items.getOrNull(position)
   }

   override fun getItemCount(): Int {
      return items.size
   }

   override fun getItemViewType(position: Int): Int {
      val entry = getItem(position) ?: return Entry.ITEM_NO_TYPE
      return entry.type
   }

   open fun indexOf(item: Entry<T>): Int {
      return items.indexOf(item)
   }

   /**
    * An index equal to the size appends and a larger one is ignored; a negative index is not
    * checked and fails in MutableList.add.
    */
   open fun insert(item: Entry<T>, index: Int, notify: Boolean) {
      if (index > items.size) return
      items.add(index, item)
      if (notify) notifyItemInserted(index)
   }

   /**
    * Moves by adjacent swaps, so the rows in between shift by one. From 1 to 3, swap(1,2) then
    * swap(2,3) leave the old row 1 at 3 and the old rows 2 and 3 at 1 and 2. From 3 to 1, the
    * second loop swaps (3,2) then (2,1).
    */
   open fun move(fromPosition: Int, toPosition: Int, notify: Boolean) {
      if (fromPosition < toPosition) for (i in fromPosition until toPosition) {
         Collections.swap(items, i, i + 1)
      } else for (i in fromPosition downTo toPosition + 1) {
         Collections.swap(items, i, i - 1)
      }
      if (notify) notifyItemMoved(fromPosition, toPosition)
   }

   /**
    * Synchronized with the other notifyData* methods. A negative page sets isPreviousLoading and
    * any other page sets isLoading, before the optional event is posted.
    */
   @Synchronized
   open fun notifyDataLoading(page: Int, withEvent: Boolean = true) {
      if (page < 0) isPreviousLoading = true else isLoading = true
      if (withEvent) bus.post(KAdapterLoadingEvent(this, page))
   }

   /**
    * Only clears the flag that matches the page's direction; isLoaded and lastLoaded stay as they
    * were.
    */
   @Synchronized
   open fun notifyDataError(page: Int, e: Exception?, withEvent: Boolean = true) {
      if (page < 0) isPreviousLoading = false else isLoading = false
      if (withEvent) bus.post(KAdapterErrorEvent(this, page, e))
   }

   /**
    * Only forward loads (page >= 0) mark the adapter loaded and stamp lastLoaded in wall-clock
    * milliseconds; nb is passed only to the event.
    */
   @Synchronized
   open fun notifyDataLoaded(page: Int, nb: Int, withEvent: Boolean = true) {
      if (page < 0) isPreviousLoading = false else {
         isLoading = false
         isLoaded = true
         lastLoaded = System.currentTimeMillis()
      }
      if (withEvent) bus.post(KAdapterLoadedEvent(this, page, nb))
   }

   /**
    * A negative position returns -1 and changes nothing, which makes remove(item) a no-op for an
    * entry that is not present; a position at or past the size is not checked.
    */
   open fun remove(position: Int, notify: Boolean): Int {
      if (position < 0) return -1
      items.removeAt(position)
      if (notify) notifyItemRemoved(position)
      return position
   }

   /**
    * An index at or past the size is ignored. The row is swapped in place and reported as changed,
    * not as a removal and insertion.
    */
   open fun replace(index: Int, item: Entry<T>, notify: Boolean) {
      if (index >= items.size) return
      items.removeAt(index)
      items.add(index, item)
      if (notify) notifyItemChanged(index)
   }

   /**
    * Returns null when no RecyclerView is attached and Unit after starting the smooth scroll, so
    * callers can tell the two apart with ?:.
    */
   open fun scrollToPosition(position: Int): Unit? {
      val recyclerView = this.recyclerView ?: return null
      recyclerView.smoothScrollToPosition(position)
      return Unit
   }

   open fun setHorizontal() {
      isVertical = false
   }

   open fun setSectionData(section: Int, sectionName: String) {
      this.section = section
      this.sectionName = sectionName
   }

   /**
    * The entry can be null when the position is outside items; the Binder must handle that.
    */
   override fun onBindViewHolder(holder: KViewHolder<T, V>, position: Int) {
      val view = holder.view
      val entry = getItem(position)
      view.bind(this, position, entry)
   }

   /**
    * Rows fill the width in vertical mode and wrap their width in horizontal mode; the height
    * always wraps. Any layout params set by onCreateItemView are replaced.
    */
   override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KViewHolder<T, V> {
      val view = onCreateItemView(parent, viewType)
      view.layoutParams = RecyclerView.LayoutParams(if (isVertical) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      return KViewHolder(view)
   }

   /**
    * Lets the row view release whatever it took in bind before the holder is reused.
    */
   override fun onViewRecycled(holder: KViewHolder<T, V>) {
      super.onViewRecycled(holder)
      val view = holder.view
      view.recycle(this)
   }

   abstract fun onCreateItemView(parent: ViewGroup, viewType: Int): V

   open fun setVertical() {
      isVertical = true
   }

   /**
    * Finds the entry by equals, so the first entry with the same type and data is removed.
    */
   open fun remove(item: Entry<T>, notify: Boolean): Int {
      return remove(items.indexOf(item), notify)
   }

   /**
    * The one-argument overloads below all notify observers.
    */
   open fun add(item: Entry<T>) {
      add(item, true)
   }

   open fun addAll(collection: Collection<Entry<T>>) {
      addAll(collection, true)
   }

   open fun clear() {
      clear(true)
   }

   open fun insert(item: Entry<T>, index: Int) {
      insert(item, index, true)
   }

   open fun onDestroy() {
      onDestroy(true)
   }

   open fun remove(item: Entry<T>): Int {
      return remove(item, true)
   }

   /**
    * Empty hook; subclasses that page override it to start the next request.
    */
   open fun loadNextPage() {
   }

   /**
    * Call before inserting a page of results. Page 0 resets the offsets and clears the rows with
    * notification. The returned position is where new rows belong: before the loading sentinel if
    * it is present, otherwise at the end. E.g. 10 rows with loading at 10 return 10, and 10 rows
    * without it also return 10.
    */
   open fun dataUpdating(page: Int, clear: Boolean = true): Int {
      if (page == 0) {
         currentOffset = 0
         currentPage = -1
         if (clear) clear()
      }
      val position = indexOf(loading)
      return if (position < 0) itemCount else position
   }

   /**
    * Call after a page has been inserted; page is used here as the start offset. With page 20, nb
    * 20 and itemsPerPage 20, hasMore becomes true, loading is appended if missing, and
    * currentOffset becomes 40. With nb 5, loading is removed and currentOffset becomes 25.
    * currentPage goes up in both cases.
    */
   open fun dataUpdated(page: Int, nb: Int, itemsPerPage: Int, withLoading: Boolean = true, withPageLastKey: Boolean = false) {
      hasMore = nb >= itemsPerPage
      if (hasMore && withLoading && !contains(loading)) add(loading) else if (!hasMore) {
         remove(loading)
      }
      currentPage++
      currentOffset = page + nb
   }

   /**
    * Same rule for the previous direction: hasLess when a full page came back, and previousOffset
    * = page + nb. No sentinel is added or removed.
    */
   open fun prevDataUpdated(page: Int, nb: Int, itemsPerPage: Int) {
      hasLess = nb >= itemsPerPage
      previousOffset = page + nb
   }

   /**
    * Resets paging and loading state only; items and the sentinels in it stay where they are.
    */
   open fun reset() {
      currentPage = -1
      previousOffset = 0
      currentOffset = previousOffset
      hasMore = false
      hasLess = hasMore
      isLoading = false
      isPreviousLoading = isLoading
      isLoaded = false
      lastLoaded = 0
   }

   /**
    * Row model: a nullable data value, a view type, and free-form fields (listener, tag, custom
    * values) that row views can read. The init block sets the type to ITEM_VIEW_TYPE_DATA after
    * the -1 initializer, so the one-argument constructor makes data rows.
    */
   open class Entry<T>(var data: T?) {
      var type = -1
      var activated = false
      var ocl: View.OnClickListener? = null
      var tag: Any? = null
      var customLong: Long? = null
      var customInt: Int? = null
      var customBool: Boolean? = null
      var customString: String? = null
      var customData: Any? = null

      init {
         type = ITEM_VIEW_TYPE_DATA
      }

      /**
       * Data-less entry of a given type, as used for the header, footer and loading sentinels.
       */
      constructor(type: Int) : this(null) {
         this.type = type
      }

      /**
       * The primary constructor runs first with the same data and sets the type to DATA, then both
       * fields are written again with the given values.
       */
      constructor(data: T?, type: Int) : this(data) {
         this.data = data
         this.type = type
      }

      val isHeader: Boolean
         get() = ITEM_VIEW_TYPE_HEADER == type

      val isLoading: Boolean
         get() = ITEM_VIEW_TYPE_LOADING == type

      val isFooter: Boolean
         get() = ITEM_VIEW_TYPE_FOOTER == type

      val isData: Boolean
         get() = ITEM_VIEW_TYPE_DATA == type

      fun isSectionHeader(): Boolean {
         return ITEM_VIEW_TYPE_SECTION_HEADER == type
      }

      val isSectionFooter: Boolean
         get() = ITEM_VIEW_TYPE_SECTION_FOOTER == type

      /**
       * Two entries are equal when their types and data are equal; the custom fields, activated,
       * ocl and tag are not compared. Two entries of one type with null data are equal.
       */
      override fun equals(other: Any?): Boolean {
         return if (other is Entry<*>) {
            val entry = other as Entry<T>?
            type == entry!!.type && data == entry.data
         } else super.equals(other)
      }

      /**
       * Falls back to the default Object string when data is null.
       */
      override fun toString(): String {
         return if (data != null) data!!.toString() else super.toString()
      }

      /**
       * View-type values returned by getItemViewType and passed to onCreateItemView. The Entry
       * predicates above test only the header, section, data, loading and footer values; the
       * grouped values are used only by subclasses.
       */
      companion object {
         const val ITEM_NO_TYPE = -1
         const val ITEM_VIEW_TYPE_HEADER = 1
         const val ITEM_VIEW_TYPE_SECTION_HEADER = 2
         const val ITEM_VIEW_TYPE_DATA = 3
         const val ITEM_VIEW_TYPE_SECTION_FOOTER = 4
         const val ITEM_VIEW_TYPE_LOADING = 5
         const val ITEM_VIEW_TYPE_FOOTER = 6
         const val ITEM_VIEW_TYPE_EMPTY = 30
         const val ITEM_VIEW_TYPE_EMPTY_TEXT = 31
         const val ITEM_VIEW_TYPE_PLACEHOLDER = 21
         const val ITEM_VIEW_TYPE_ADD_FRIENDS = 20
         
         /** Shows  */
         const val ITEM_VIEW_TYPE_SHOW_REASONS_TO_FOLLOW = 101
         const val ITEM_VIEW_TYPE_SHOW_SYNOPSIS = 102
         const val ITEM_VIEW_TYPE_SHOW_CAST = 103
         const val ITEM_VIEW_TYPE_SHOW_AFFILIATIONS = 104
         const val ITEM_VIEW_TYPE_SHOW_TREND = 105
         const val ITEM_VIEW_TYPE_SHOW_REVIEWS = 106
         const val ITEM_VIEW_TYPE_SHOW_SIMILAR_SHOWS = 107
         const val ITEM_VIEW_TYPE_SHOW_WATCH_NEXT = 108
         const val ITEM_VIEW_TYPE_SHOW_SEASON = 109
         const val ITEM_VIEW_TYPE_SHOW_SECTION_HEADER = 110
         
         /** Episodes  */
         const val ITEM_VIEW_TYPE_EPISODE_INFO = 201
         const val ITEM_VIEW_TYPE_EPISODE_INFO_HEADER = 202
         const val ITEM_VIEW_TYPE_EPISODE_INFO_OVERVIEW = 203
         const val ITEM_VIEW_TYPE_EPISODE_INFO_AFFILIATIONS = 204
         const val ITEM_VIEW_TYPE_EPISODE_INFO_COMMENTS = 205
         const val ITEM_VIEW_TYPE_EPISODE_INFO_RATINGS = 206
         const val ITEM_VIEW_TYPE_EPISODE_INFO_EMOTIONS = 207
         const val ITEM_VIEW_TYPE_EPISODE_INFO_CHARACTERS = 208
         const val ITEM_VIEW_TYPE_EPISODE_INFO_WATCHED_ON = 209
         const val ITEM_VIEW_TYPE_EPISODE_INFO_POLL = 210
         const val ITEM_VIEW_TYPE_EPISODE_INFO_QUIZ = 211
         const val ITEM_VIEW_TYPE_EPISODE_INFO_ARTICLE = 212
         const val ITEM_VIEW_TYPE_EPISODE_INFO_ABOUT = 213
         const val ITEM_VIEW_TYPE_EPISODE_COMMENTS_HEADER = 214
         const val ITEM_VIEW_TYPE_EPISODE_COMMENT = 215
         const val ITEM_VIEW_TYPE_EPISODE_INFO_WATCHED_ON_LEGACY = 216
         const val ITEM_VIEW_TYPE_EPISODE_INFO_OVERVIEW_HEADER = 217
         const val ITEM_VIEW_TYPE_EPISODE_COMMENT_REPLY = 218
         const val ITEM_VIEW_TYPE_EPISODE_COMMENT_LIKES = 219
         const val ITEM_VIEW_TYPE_EPISODE_COMMENT_PREVIOUS = 220
         
         /** Comments  */
         const val ITEM_VIEW_TYPE_COMMENT_OTHER = 250
         const val ITEM_VIEW_TYPE_COMMENT_SIMPLE_REPLY = 251
         const val ITEM_VIEW_TYPE_COMMENT_REPLY = 252
         const val ITEM_VIEW_TYPE_COMMENT_LIKES = 253
         const val ITEM_VIEW_TYPE_COMMENT_PREVIOUS = 254
         
         /** User  */
         const val ITEM_VIEW_TYPE_USER_INFO = 300
         const val ITEM_VIEW_TYPE_USER_ACTIVITIES = 301
         const val ITEM_VIEW_TYPE_USER_ENTITIES = 302
         const val ITEM_VIEW_TYPE_USER_CUSTOM_LISTS = 303
         const val ITEM_VIEW_TYPE_USER_FOLLOWERS = 304
         const val ITEM_VIEW_TYPE_USER_FOLLWING = 305
         const val ITEM_VIEW_TYPE_USER_COMMENTS = 306
         const val ITEM_VIEW_TYPE_USER_BADGES = 307
         const val ITEM_VIEW_TYPE_USER_STATS = 308
         const val ITEM_VIEW_TYPE_USER_SETTINGS = 309
         const val ITEM_VIEW_TYPE_USER_PRIVATE = 310
         const val ITEM_VIEW_TYPE_USER_FEATURED = 311
         const val ITEM_VIEW_TYPE_ADD_FAVORITES = 312
         
         /** User sub  */
         const val ITEM_VIEW_TYPE_USER_ACTIVITIES_COUNT = 350
         const val ITEM_VIEW_TYPE_USER_ACTIVITIES_TIME = 351
         
         /** Discover  */
         const val ITEM_VIEW_TYPE_DISCOVER_SHOWS = 400
         const val ITEM_VIEW_TYPE_DISCOVER_MORE = 401
         const val ITEM_VIEW_TYPE_DISCOVER_ACTIVITIES = 402
         const val ITEM_VIEW_TYPE_DISCOVER_MOVIES = 403
         const val ITEM_VIEW_TYPE_DISCOVER_LOCAL_CONTENT = 404
         const val ITEM_VIEW_TYPE_EXPLORE_ANNOUNCEMENT = 405
         
         /** Search  */
         const val ITEM_VIEW_TYPE_SEARCHABLE_SHOW = 500
         const val ITEM_VIEW_TYPE_SEARCHABLE_USER = 501
         const val ITEM_VIEW_TYPE_SEARCHABLE_MOVIE = 502
         
         /** Filter  */
         const val ITEM_VIEW_TYPE_GRID_FILTERING_OPTION = 470
         const val ITEM_VIEW_TYPE_LIST_FILTERING_OPTION = 471
         const val ITEM_VIEW_TYPE_RADIO_FILTERING_OPTION = 472
         const val ITEM_VIEW_TYPE_TOGGLE_FILTERING_OPTION = 473
         const val ITEM_VIEW_TYPE_ADVANCED_HEADER_FILTERING_OPTION = 474
         const val ITEM_VIEW_TYPE_GRID_FILTERING_OPTION_VALUE = 475
         const val ITEM_VIEW_TYPE_LIST_FILTERING_OPTION_VALUE = 476
         const val ITEM_VIEW_TYPE_RADIO_FILTERING_OPTION_VALUE = 477
         const val ITEM_VIEW_TYPE_EXPLORE_GRID_FILTERING_OPTION = 480
         const val ITEM_VIEW_TYPE_EXPLORE_LIST_FILTERING_OPTION = 481
         const val ITEM_VIEW_TYPE_EXPLORE_RADIO_FILTERING_OPTION = 482
         const val ITEM_VIEW_TYPE_EXPLORE_LIST_FILTERING_OPTION_VALUE = 486
         const val ITEM_VIEW_TYPE_EXPLORE_RADIO_FILTERING_OPTION_VALUE = 487
         const val ITEM_VIEW_TYPE_SHOWS_GRID_FILTERING_OPTION = 490
         const val ITEM_VIEW_TYPE_SHOWS_LIST_FILTERING_OPTION = 491
         const val ITEM_VIEW_TYPE_SHOWS_RADIO_FILTERING_OPTION = 492
         const val ITEM_VIEW_TYPE_SHOWS_GRID_FILTERING_OPTION_VALUE = 495
         const val ITEM_VIEW_TYPE_SHOWS_LIST_FILTERING_OPTION_VALUE = 496
         const val ITEM_VIEW_TYPE_SHOWS_RADIO_FILTERING_OPTION_VALUE = 497
         
         /** Movies  */
         
         const val ITEM_VIEW_TYPE_MOVIE_WATCH = 600
         const val ITEM_VIEW_TYPE_MOVIE_INFO = 601
         const val ITEM_VIEW_TYPE_MOVIE_INFO_REASONS_TO_ADD = 602
         const val ITEM_VIEW_TYPE_MOVIE_INFO_SYNOPSIS = 603
         const val ITEM_VIEW_TYPE_MOVIE_INFO_WTW = 604
         const val ITEM_VIEW_TYPE_MOVIE_INFO_CAST = 605
         const val ITEM_VIEW_TYPE_MOVIE_INFO_SIMILAR_MOVIES = 606
         const val ITEM_VIEW_TYPE_MOVIE_INFO_COMMENTS = 607
         const val ITEM_VIEW_TYPE_MOVIE_COMMENTS_HEADER = 608
         const val ITEM_VIEW_TYPE_MOVIE_COMMENT = 609
         const val ITEM_VIEW_TYPE_MOVIE_VOTE = 610
         const val ITEM_VIEW_TYPE_MOVIE_VOTE_RATINGS = 611
         const val ITEM_VIEW_TYPE_MOVIE_VOTE_EMOTIONS = 612
         const val ITEM_VIEW_TYPE_MOVIE_VOTE_CHARACTERS = 613
         const val ITEM_VIEW_TYPE_MOVIE_VOTE_WATCHED_ON = 614
         const val ITEM_VIEW_TYPE_MOVIE_COMMENTS_FOOTER = 615
         
         const val ITEM_VIEW_TYPE_ENTITY_WDYW = 616
         const val ITEM_VIEW_TYPE_ENTITY_HDYW = 617

         /** Feed  */
         const val ITEM_VIEW_TYPE_QUIZ = 700
         const val ITEM_VIEW_TYPE_ARTICLE = 701
         const val ITEM_VIEW_TYPE_VIDEO = 702
         const val ITEM_VIEW_TYPE_PODCAST = 703
         
      }
   }

   /**
    * DiffUtil callback over two snapshots of entry lists; it compares data only and ignores type.
    */
   class EntryDiffCallback<T>(private val old: List<Entry<T>>, private val new: List<Entry<T>>) : DiffUtil.Callback() {

      override fun getOldListSize(): Int {
         return old.size
      }

      override fun getNewListSize(): Int {
         return new.size
      }

      /**
       * An old entry with null data is never the same item as anything, so DiffUtil reports
       * sentinels as a removal plus an insertion rather than a move.
       */
      override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
         val o = old[oldItemPosition].data ?: return false
         val n = new[newItemPosition].data
         return o.equals(n)
      }

      /**
       * Compares data with ==, so two entries with null data count as having the same contents.
       */
      override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
         return old[oldItemPosition].data == new[newItemPosition].data
      }

   }

   /**
    * Keeps the row view under its Binder type so bind and recycle can be called without a cast.
    */
   class KViewHolder<T, V>(val view: V) : RecyclerView.ViewHolder(view) where V : View, V : KViewHolder.Binder<T> {

      /**
       * Contract for row views: bind receives the adapter, the position and the possibly null
       * entry, and recycle is called when the holder is recycled.
       */
      interface Binder<T> {
         fun bind(adapter: KBaseAdapter<T, *>, position: Int, entry: Entry<T>?)
         fun recycle(adapter: KBaseAdapter<T, *>)
      }

   }
}
