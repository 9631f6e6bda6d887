/*
 * Shows a user's custom lists in a recycler adapter. load fetches the lists on a background thread
 * and drops favorites and unnamed lists. updateCustomLists then rebuilds the rows on the UI thread
 * through insertList, sometimes with a "new list" header first. bind should set userId, mode and
 * entity before loading, because they decide which rows appear and which item view each row gets.
 * The adapter registers on the event bus in init and unregisters in onDestroy, and list edits
 * posted elsewhere update its rows. Dragging a row saves the new order remotely, and a swipe
 * deletes the list remotely.
 */
package com.lantatia.tvshowtime.adapter

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.event.KCustomListsEvent
import com.lantatia.tvshowtime.event.KEntitiesCustomListEvent
import com.lantatia.tvshowtime.helper.ItemTouchHelperAdapter
import com.lantatia.tvshowtime.model.RestEntitiesCustomList
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.util.KMicroServicesUtils
import com.lantatia.tvshowtime.view.KCustomListItemView
import com.lantatia.tvshowtime.view.KCustomListItemView_
import com.lantatia.tvshowtime.view.KManageCustomListItemView_
import com.lantatia.tvshowtime.view.KNewCustomListHeaderView_
import com.lantatia.tvshowtime.view.KViewCustomListItemView_
import com.lantatia.tvshowtime.widget.BaseImageView_
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@EBean
open class KCustomListsAdapter : KBaseAdapter<RestEntitiesCustomList, KCustomListItemView>(), LifecycleObserver, ItemTouchHelperAdapter {

    @Bean
    lateinit var msUtils: KMicroServicesUtils

    /**
     * Set from the list passed to updateCustomLists, so it excludes the header and still counts
     * lists that insertList later skips.
     */
    final var numberOfCustomLists: Int = 0
        private set

    enum class MODE {
        VIEW, EDIT, ADD_ENTITY
    }

    // view type 1: the "new list" header row
    private val listHeader = Entry<RestEntitiesCustomList>(Entry.ITEM_VIEW_TYPE_HEADER)
    var mode: MODE = MODE.VIEW
    private var entity: RestEntity? = null
    /**
     * Stays -1 until bind; it is compared with app.userId to decide whether the viewer owns these
     * lists.
     */
    var userId: Int = -1
    private var mDragStartListener: TZRecyclerAdapter.OnStartDragListener? = null

    fun bind(userId: Int, mode: MODE, entity: RestEntity?) {
        this.userId = userId
        this.mode = mode
        this.entity = entity
    }

    @Background
    open fun deleteList(list: RestEntitiesCustomList, position: Int) {
        try {
            // The remote delete runs here off the main thread, and listDeleted then updates the
            // rows on the UI thread using the position captured at dismiss time.
            listDeleted(msUtils.deleteList(list), position)
        } catch (e: Exception) {
            e.printStackTrace()
            // Errors are caught and passed to notifyDataError instead of escaping the background
            // call.
            notifyDataError(0, e)
        }

    }

    @AfterInject
    open fun init() {
        bus.register(this)
    }

    @UiThread
    open fun insertList(customList: RestEntitiesCustomList?) {
        if (customList != null) {
            val userId = userId
            val appUserId = app.userId
            // For another user's lists, or with no signed-in user, lists with empty or null
            // objects are skipped, because `isEmpty() != false` is also true when objects is null.
            if (appUserId == null || userId != appUserId) {
                if (customList.objects?.isEmpty() != false) {
                    return
                }
            }
            val customListEntry = Entry(customList)
            // A list already present is not added again, but the data-set change is still
            // notified.
            if (!this.contains(customListEntry)) {
                this.add(customListEntry, false)
            }
            notifyDataSetChanged()
        }
    }

    @UiThread
    open fun listDeleted(success: Boolean, position: Int) {
        if (success) {
            remove(position, true)
            notifyDataSetChanged()
            // Other listeners learn that the lists changed; this adapter's own handler ignores the
            // event because its list is null.
            bus.post(KCustomListsEvent())
            bus.post(KEntitiesCustomListEvent(null))
        }
    }

    @Background
    open fun load(force: Boolean = false) {
        // A load already in progress makes this call return at once unless force is set.
        if (isLoading && !force) {
            return
        }
        notifyDataLoading(0)
        try {
            val customLists = msUtils.getUserCustomLists(userId, true, force)
            if (customLists != null) {
                val newCustomLists = ArrayList<RestEntitiesCustomList>()
                for (list in customLists) {
                    // Of five lists with one favorite and one unnamed, three reach
                    // updateCustomLists.
                    if (!list.is_favorites && !list.name.isNullOrEmpty()) {
                        newCustomLists.add(list)
                    }
                }
                updateCustomLists(newCustomLists)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            notifyDataError(0, e)
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        bus.unregister(this)
        entity = null
        mDragStartListener = null
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEntitiesCustomListEvent(event: KEntitiesCustomListEvent) {
        val updatedList = event.list
        if (updatedList != null) {
            // Rows are matched by id; a match has its name and objects updated in place, and a
            // list with no matching row is appended.
            val existing = items.find { it.data?.id == updatedList.id }
            if (existing != null) {
                existing.data?.name = updatedList.name
                existing.data?.objects = updatedList.objects
                notifyItemChanged(items.indexOf(existing))
            } else {
                add(Entry(updatedList), true)
            }
        }
    }

    override fun onItemDismiss(position: Int) {
        // The header row has no data, so dismissing it deletes nothing.
        getItem(position)?.data?.apply {
            deleteList(this, position)
        }
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        // The row moves locally first, and the new order is then saved in the background.
        move(fromPosition, toPosition, true)
        saveLists()
        bus.post(KCustomListsEvent())
        return true
    }

    @Background
    open fun saveLists() {
        val customLists = ArrayList<RestEntitiesCustomList>()
        // Ordering is the row index plus one. The header has no data and is skipped, but it still
        // takes an index, so with a header at row 0 the first list is saved with ordering 2.
        for ((ordering, list) in items.withIndex()) {
            list.data?.apply {
                // Only the id and ordering are sent for reordering.
                val listToSave = RestEntitiesCustomList(id)
                listToSave.ordering = ordering + 1
                customLists.add(listToSave)
            }
        }
        msUtils.reOrderLists(customLists)
    }

    open fun setDragStartListener(aDragStartListener: TZRecyclerAdapter.OnStartDragListener) {
        mDragStartListener = aDragStartListener
    }

    @UiThread
    open fun updateCustomLists(customLists: List<RestEntitiesCustomList>) {
        numberOfCustomLists = customLists.size
        clear()
        val userId = userId
        val appUserId = app.userId
        // Only the owner sees the header, and only outside VIEW mode or when there are no lists;
        // an owner in VIEW mode with three lists sees none.
        if (appUserId != null && userId == appUserId) {
            if (mode != MODE.VIEW || customLists.isEmpty()) {
                add(listHeader, true)
            }
        }
        for (list in customLists) {
            insertList(list)
        }
        notifyDataLoaded(0, numberOfCustomLists)
    }

    override fun onBindViewHolder(holder: KViewHolder<RestEntitiesCustomList, KCustomListItemView>, position: Int) {
        super.onBindViewHolder(holder, position)
        // Pressing down on the reorder button hands the holder to the drag listener so the drag
        // starts.
        val commentSender = holder.view.findViewById<BaseImageView_>(R.id.reorderBtn)
        commentSender?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                mDragStartListener?.apply {
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        onStartDrag(holder)
                    }
                }
                // Returning false leaves the touch unconsumed, so the view's other handling still
                // gets it.
                return false
            }
        })
    }

    override fun onCreateItemView(parent: ViewGroup, viewType: Int): KCustomListItemView {
        return when (viewType) {
            // "new list" header row
            Entry.ITEM_VIEW_TYPE_HEADER -> {
                return KNewCustomListHeaderView_.build(context).apply {
                    userId = this@KCustomListsAdapter.userId
                    entity = this@KCustomListsAdapter.entity
                }
            }
            // custom list row
            Entry.ITEM_VIEW_TYPE_DATA -> {
                // VIEW mode gets the read-only row view, while EDIT and ADD_ENTITY share the
                // manage view.
                when (mode) {
                    MODE.VIEW -> {
                        return KViewCustomListItemView_.build(context).apply {
                            userId = this@KCustomListsAdapter.userId
                            entity = this@KCustomListsAdapter.entity
                        }
                    }
                    MODE.EDIT, MODE.ADD_ENTITY -> {
                        return KManageCustomListItemView_.build(context).apply {
                            userId = this@KCustomListsAdapter.userId
                            entity = this@KCustomListsAdapter.entity
                        }
                    }
                }
            }
            else -> {
                // Any other view type falls back to the base item view, which gets no userId or
                // entity.
                return KCustomListItemView_.build(context)
            }
        }
    }
}
