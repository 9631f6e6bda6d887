/*
 * Shows a user's custom lists in a RecyclerView in VIEW, EDIT or ADD_ENTITY mode, with
 * KCustomListsAdapter doing the loading and reporting progress through EventBus events. init binds
 * the adapter to the user id, mode and entity and builds a drag-only ItemTouchHelper; initViews
 * later attaches the layout manager, adapter and that helper to the recycler view. Loading, loaded
 * and error events are handled only when they come from this fragment's own adapter, and a loaded
 * event updates the edit menu and item decorations. The three custom list change events only call
 * scheduleRefresh, and onResume calls load with mRefresh as its forcing flag.
 */
package com.lantatia.tvshowtime.fragment

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KUserActivity
import com.lantatia.tvshowtime.activity.KUserActivity_
import com.lantatia.tvshowtime.adapter.KCustomListsAdapter
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter
import com.lantatia.tvshowtime.event.KAdapterErrorEvent
import com.lantatia.tvshowtime.event.KAdapterLoadedEvent
import com.lantatia.tvshowtime.event.KAdapterLoadingEvent
import com.lantatia.tvshowtime.event.KCustomListsEvent
import com.lantatia.tvshowtime.event.KEntitiesCustomListEvent
import com.lantatia.tvshowtime.event.KShowListsSavedEvent
import com.lantatia.tvshowtime.helper.SimpleItemTouchHelperCallback
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.util.formatEnglish
import com.lantatia.tvshowtime.widget.TZSwipeRefreshLayout
import kotlin.jvm.JvmField
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import org.androidannotations.annotations.InstanceState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@EFragment(R.layout.fragment_appbar)
open class KCustomListsFragment : KBaseAppBarFragment(), TZRecyclerAdapter.OnStartDragListener {
    @Bean
    lateinit var adapter: KCustomListsAdapter

    @AfterInject
    open fun init() {
        // Copied to a local so the null check smart-casts; user is a mutable property.
        val user = user
        // Without a user argument the fragment shows the signed-in user's lists.
        val userId = if (user != null) user.id else app.getUserId()
        // The profile path is used when the shown id is the signed-in user's, so another user with
        // id 42 gives "/custom_lists/user/42".
        screenName = (
            if (userId == app.getUserId())
                "/custom_lists/profile/%d"
            else
                "/custom_lists/user/%d").formatEnglish(userId)

        val title = when(mode) {
            KCustomListsAdapter.MODE.VIEW -> resources.getString(R.string.CustomLists)
            KCustomListsAdapter.MODE.EDIT -> resources.getString(R.string.EditCustomLists)
            KCustomListsAdapter.MODE.ADD_ENTITY -> resources.getString(R.string.AddToCustomList)
        }
        pageTitle = title
        // Swipe-down dismissal is enabled only in EDIT mode.
        isSwipeDownFragment = mode == KCustomListsAdapter.MODE.EDIT

        lifecycle.addObserver(adapter)
        adapter.setDragStartListener(this)
        adapter.bind(userId, mode, entity)

        // Long-press drag and swipe are both off, so drags start only when the adapter calls
        // onStartDrag.
        val callback = object : SimpleItemTouchHelperCallback(adapter) {
            override fun isLongPressDragEnabled(): Boolean {
                return false
            }

            override fun isItemViewSwipeEnabled(): Boolean {
                return false
            }
        }
        // Created here but attached in initViews, which runs after injection.
        mItemTouchHelper = ItemTouchHelper(callback)
    }

    @AfterViews
    open fun initToolbarMenu() {
        // No menu is inflated in EDIT mode, so menuEdit can be missing there; updateMenuVisibility
        // allows for that.
        if (mode != KCustomListsAdapter.MODE.EDIT) {
            view!!.findViewById<Toolbar>(R.id.toolbar).inflateMenu(R.menu.manage_custom_lists)
            val toolbar = view!!.findViewById<Toolbar>(R.id.toolbar)
            val menuEdit = toolbar.menu.findItem(R.id.menuEdit)
            menuEdit.setOnMenuItemClickListener(object : MenuItem.OnMenuItemClickListener {
                override fun onMenuItemClick(item: MenuItem): Boolean {
                    when(mode) {
                        KCustomListsAdapter.MODE.VIEW -> {
                            val user = user
                            if (user != null) {
                                // The user is handed to KUserActivity.Holder, and the returned
                                // sync value goes with the intent that opens list management for
                                // that user; with a null user the click does nothing.
                                val sync = KUserActivity.Holder.INSTANCE.setUser(user)
                                KUserActivity_.intent(context).userId(user.id).sync(sync).manageCustomLists(true).start()
                            }
                        }
                        KCustomListsAdapter.MODE.ADD_ENTITY -> {
                            // Switches only the adapter to EDIT in place; the fragment's own mode
                            // stays ADD_ENTITY.
                            menuEdit.isVisible = false
                            adapter.mode = KCustomListsAdapter.MODE.EDIT
                            adapter.notifyDataSetChanged()
                        }
                        else -> {
                        }
                    }
                    return true
                }
            })
        }
    }

    /**
     * Passed to adapter.bind in init along with the user id and mode.
     */
    @FragmentArg @JvmField @InstanceState final var entity: RestEntity? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onAdapterErrorEvent(event: KAdapterErrorEvent) {
        val adapter = event.adapter
        val exception = event.exception

        // Events on the bus can come from other adapters; they are compared by equals and ignored.
        if (adapter != this.adapter) {
            return
        }

        loaded()
        // Retrying from the network error calls load with no forcing flags.
        baseActivity?.networkError(exception) {
            load()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onAdapterLoadingEvent(event: KAdapterLoadingEvent) {
        val adapter = event.adapter
        val page = event.page
        if (adapter != this.adapter) {
            return
        }

        // Only the first page shows the loading state, and not while the pull-to-refresh spinner
        // is already running.
        if (page == 0) {
            val ptrLayout = view!!.findViewById<TZSwipeRefreshLayout>(R.id.ptrLayout)
            if (!ptrLayout.isRefreshing) {
                loading()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onAdapterLoadedEvent(event: KAdapterLoadedEvent) {
        val adapter = event.adapter
        val nb = event.nb
        if (adapter != this.adapter) {
            return
        }

        // Clearing mRefresh means the next onResume does not force another load.
        mRefresh = false
        updateMenuVisibility()
        updateItemDecoration()
        loaded()
    }

    private fun load(autoForce: Boolean = false, manualForce: Boolean = false) {
        // With data already loaded and nothing forcing, the loaded handler is called directly with
        // the current item count instead of reloading.
        if (adapter.isLoaded && !autoForce && !manualForce && !mRefresh) {
            onAdapterLoadedEvent(KAdapterLoadedEvent(adapter, 0, adapter.getItemCount(), -1))
        } else {
            // Either flag makes the adapter load with force.
            adapter.load(autoForce || manualForce)
        }
    }

    /**
     * List changes only schedule a refresh; the next load happens through mRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEntitiesCustomListsEvent(event: KEntitiesCustomListEvent) {
        scheduleRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onCustomListEvent(event: KCustomListsEvent) {
        scheduleRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onListsSavedEvent(event: KShowListsSavedEvent) {
        scheduleRefresh()
    }

    @AfterViews
    override fun initViews() {
        super.initViews()
        // Called before the adapter is attached; in VIEW mode it returns at once.
        updateItemDecoration()

        // Kept so refresh can scroll back to the top.
        lm = LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = lm
            setHasFixedSize(true)
            adapter = this@KCustomListsFragment.adapter
            // VIEW mode gets one fixed divider here; other modes get theirs from
            // updateItemDecoration.
            if (mode == KCustomListsAdapter.MODE.VIEW) {
                addItemDecoration(
                    ItemDecorations.vertical(this@KCustomListsFragment.context)
                        .first(R.drawable.item_decoration_vertical_divider)
                        .create()
                )
            }
            mItemTouchHelper?.attachToRecyclerView(this)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The total scroll offset drives the toolbar elevation, and only inside
                    // KUserActivity.
                    verticalOffset = recyclerView.computeVerticalScrollOffset()
                    if (baseActivity is KUserActivity) {
                        (baseActivity as KUserActivity).onOffsetChanged(verticalOffset)
                        updateToolbar(verticalOffset)
                    }
                }
            })
        }
    }

    private var lm: LinearLayoutManager? = null
    @FragmentArg @JvmField @InstanceState final var user: RestNewUser? = null
    @FragmentArg @JvmField @InstanceState final var mode: KCustomListsAdapter.MODE = KCustomListsAdapter.MODE.VIEW
    @EventBusGreenRobot lateinit var bus: EventBus
    private var mItemTouchHelper: ItemTouchHelper? = null
    private var lastItemDecoration: RecyclerView.ItemDecoration? = null
    private var verticalOffset = 0

    /**
     * Any offset above 0 raises the app bar by toolbar_elevation; at offset 0, the top of the
     * list, the elevation is 0.
     */
    fun updateToolbar(offset: Int) {
        (activity as? KUserActivity)?.let {
            it.setAppBarElevation(
                if (offset > 0)
                    it.resources.getDimensionPixelSize(R.dimen.toolbar_elevation).toFloat()
                else
                    0f
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // mRefresh is passed as autoForce, so a scheduled refresh forces the load.
        load(mRefresh)
    }

    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder?) {
        if (viewHolder != null) {
            // Null holders are ignored, and the call does nothing before init creates the helper.
            mItemTouchHelper?.startDrag(viewHolder)
        }
    }

    /**
     * Resets the adapter, stops any fling and scrolls to the top before a forced load, so the new
     * first page starts at position 0.
     */
    override fun refresh() {
        super.refresh()
        adapter.reset()
        view!!.findViewById<RecyclerView>(R.id.recyclerView).stopScroll()
        lm?.scrollToPosition(0)
        load(manualForce = true)
    }

    fun updateItemDecoration() {
        if (mode == KCustomListsAdapter.MODE.VIEW) {
            return
        }
        // The divider after items is shown only when the adapter has more than one item; view
        // types 3 and 1 get their own divider.
        val itemDecoration = ItemDecorations.vertical(context)
            .first(R.drawable.item_decoration_vertical_divider)
            .type(3, R.drawable.item_decoration_vertical_divider)
            .type(1, R.drawable.item_decoration_vertical_divider)
            .after(adapter.getItemCount() > 1)
            .create()
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.recyclerView)
        // replace the previously added decoration instead of stacking another one
        lastItemDecoration?.let { recyclerView.removeItemDecoration(it) }
        recyclerView.addItemDecoration(itemDecoration)
        lastItemDecoration = itemDecoration
        // Rebinds all items so the new decoration is applied.
        adapter.notifyDataSetChanged()
    }

    fun updateMenuVisibility() {
        val toolbar = view!!.findViewById<Toolbar>(R.id.toolbar)
        toolbar.menu.findItem(R.id.menuEdit)?.let {
            // Visible only with at least one custom list, when the shown user is the signed-in
            // user (a null user counts as them) and outside EDIT mode.
            it.isVisible = adapter.numberOfCustomLists > 0
                    && (user?.id ?: app.getUserId()) == app.getUserId() && mode != KCustomListsAdapter.MODE.EDIT
        }
    }
}
