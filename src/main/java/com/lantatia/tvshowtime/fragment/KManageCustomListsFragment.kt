/*
 * Shows a user's custom lists in a RecyclerView in one of three modes: VIEW, EDIT, or ADD_ENTITY
 * (adding a given show to a list). A KCustomListsAdapter is bound when fields are injected and
 * loaded once the views exist. Loading, loaded and error events come over EventBus and are
 * filtered to this fragment's own adapter; a finished load updates the edit menu item, the
 * dividers and the empty-list message. Rows are reordered through an ItemTouchHelper only when the
 * adapter calls onStartDrag. List changes made elsewhere schedule a refresh, which onResume runs
 * while mRefresh is set.
 */
package com.lantatia.tvshowtime.fragment

import android.os.Build
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.ItemTouchHelper
import android.view.View
import android.widget.LinearLayout

import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KUserActivity
import com.lantatia.tvshowtime.activity.KUserActivity_
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KCustomListsAdapter
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter
import com.lantatia.tvshowtime.event.KAdapterErrorEvent
import com.lantatia.tvshowtime.event.KAdapterLoadedEvent
import com.lantatia.tvshowtime.event.KAdapterLoadingEvent
import com.lantatia.tvshowtime.event.KCustomListsEvent
import com.lantatia.tvshowtime.event.KShowListsSavedEvent
import com.lantatia.tvshowtime.helper.SimpleItemTouchHelperCallback
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.model.RestShow
import com.lantatia.tvshowtime.widget.TZSwipeRefreshLayout
import com.lantatia.tvshowtime.widget.TZTextView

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
open class KManageCustomListsFragment : KBaseAppBarFragment(), TZRecyclerAdapter.OnStartDragListener {

    @FragmentArg
    @JvmField
    @InstanceState
    final var user: RestNewUser? = null

    @FragmentArg
    @InstanceState
    @JvmField
    final var show: RestShow? = null

    /**
     * Defaults to VIEW; it decides the title, the swipe-down flag, the dividers and whether the
     * toolbar menu exists at all.
     */
    @FragmentArg
    @InstanceState
    @JvmField
    final var mode = KCustomListsAdapter.MODE.VIEW

    @Bean
    lateinit var adapter: KCustomListsAdapter

    /**
     * Created in init before any view exists and attached in initViews; the null checks guard
     * calls made before that.
     */
    private var mItemTouchHelper: ItemTouchHelper? = null

    /**
     * Absolute scroll position in pixels, passed to the host activity and used to decide the
     * toolbar elevation.
     */
    private var verticalOffset: Int = 0

    @EventBusGreenRobot
    lateinit var bus: EventBus

    private var lm: LinearLayoutManager? = null

    /**
     * The decoration currently attached, kept so updateItemDecoration can remove exactly that one
     * before adding its replacement.
     */
    private var dividerDecoration: RecyclerView.ItemDecoration? = null

    @AfterInject
    fun init() {
        val title = when (mode)    {
            KCustomListsAdapter.MODE.VIEW -> getResources().getString(R.string.CustomLists)
            KCustomListsAdapter.MODE.EDIT -> getResources().getString(R.string.EditCustomLists)
            KCustomListsAdapter.MODE.ADD_ENTITY -> getResources().getString(R.string.AddToCustomList)
        }
        pageTitle = title
        // Only EDIT mode sets this flag to true.
        isSwipeDownFragment = mode == KCustomListsAdapter.MODE.EDIT
        // The adapter observes the fragment lifecycle, so it must be registered before the
        // fragment moves past creation.
        getLifecycle().addObserver(adapter)
        adapter.setDragStartListener(this)
        // With no user, or a user whose id is null, the app's own userId is used. The show is
        // wrapped in RestNewTvShow only when one was passed; otherwise null is bound.
        adapter.bind(user?.id ?: app.userId, mode, show?.let { RestNewTvShow(it) })

        // Drags are started explicitly through onStartDrag; no swipe, no long press
        val callback = object : SimpleItemTouchHelperCallback(adapter) {
            override fun isLongPressDragEnabled(): Boolean {
                return false
            }

            override fun isItemViewSwipeEnabled(): Boolean {
                return false
            }
        }

        // The helper only responds to startDrag calls from onStartDrag, because the callback above
        // turns off long press and swipe.
        mItemTouchHelper = ItemTouchHelper(callback)
    }

    @AfterViews
    override fun initViews() {
        super.initViews()
        // Adds the first divider set before any data has loaded; in VIEW mode this returns without
        // adding anything.
        updateItemDecoration()
        lm = androidx.recyclerview.widget.LinearLayoutManager(context)
        getView()!!.findViewById<RecyclerView>(R.id.recyclerView).setLayoutManager(lm)
        getView()!!.findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        getView()!!.findViewById<RecyclerView>(R.id.recyclerView).setAdapter(adapter)
        if (mItemTouchHelper != null)
            mItemTouchHelper!!.attachToRecyclerView(getView()!!.findViewById<RecyclerView>(R.id.recyclerView))
        getView()!!.findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Reads the absolute offset instead of adding up dy, so it stays correct after
                // scrollToPosition or a relayout.
                verticalOffset = (recyclerView as androidx.recyclerview.widget.RecyclerView).computeVerticalScrollOffset()
                // updateToolbar casts the activity to KUserActivity, so it is only called inside
                // this check.
                if (baseActivity is KUserActivity) {
                    (baseActivity as KUserActivity).onOffsetChanged(verticalOffset)
                    updateToolbar(verticalOffset)
                }
            }
        })

        // Results come back as KAdapterLoading, Loaded and Error events, not as a return value.
        adapter.load()
    }

    @AfterViews
    fun initToolbarMenu() {
        // In EDIT mode no menu is inflated, so findItem in updateMenuVisibility returns null
        // there, which is why that method uses a safe call.
        if (mode != KCustomListsAdapter.MODE.EDIT) {
            getView()!!.findViewById<Toolbar>(R.id.toolbar).inflateMenu(R.menu.manage_custom_lists)
            val toolbar = getView()!!.findViewById<Toolbar>(R.id.toolbar)
            val menu = toolbar.getMenu()
            val menuEdit = menu.findItem(R.id.menuEdit)
            menuEdit.setOnMenuItemClickListener { item ->
                when (mode) {
                    KCustomListsAdapter.MODE.VIEW -> {
                        // A local copy lets the compiler smart-cast the field; when user is null
                        // the click does nothing but is still consumed.
                        val user = user
                        if (user != null)
                            KUserActivity_.intent(context)
                                    .userId(user.id)
                                    .newUser(this@KManageCustomListsFragment.user)
                                    .manageCustomLists(true)
                                    .start()
                    }
                    // Switches only the adapter to EDIT in place; this fragment's own mode stays
                    // ADD_ENTITY, and the menu item is hidden so it can't be used twice.
                    KCustomListsAdapter.MODE.ADD_ENTITY -> {
                        menuEdit.setVisible(false)
                        adapter.mode = KCustomListsAdapter.MODE.EDIT
                        adapter.notifyDataSetChanged()
                    }
                    else -> {
                    }
                }
                // Returning true marks the click as handled for every mode.
                true
            }
        }

    }

    protected fun updateToolbar(offset: Int) {
        // Elevation is toolbar_elevation once the list has scrolled at all (offset > 0) and 0 at
        // the top; it is only set from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            (activity as KUserActivity).setAppBarElevation(if (offset > 0) resources.getDimensionPixelSize(R.dimen.toolbar_elevation).toFloat() else 0f)
    }

    fun updateItemDecoration() {
        if (mode == KCustomListsAdapter.MODE.VIEW)
            return

        val itemDecoration = ItemDecorations.vertical(context)
                .first(R.drawable.item_decoration_vertical_divider)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_DATA, R.drawable.item_decoration_vertical_divider)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_HEADER, R.drawable.item_decoration_vertical_divider)
                .after(adapter.itemCount > 1)
                .create()


        // This runs after every load, so the previous divider decoration is removed first;
        // otherwise each load would stack another one. Only the decoration added here is removed.
        dividerDecoration?.let { getView()!!.findViewById<RecyclerView>(R.id.recyclerView).removeItemDecoration(it) }
        getView()!!.findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(itemDecoration)
        dividerDecoration = itemDecoration
        // Forces a rebind so the new decoration is drawn at once.
        adapter.notifyDataSetChanged()
    }

    fun updateMenuVisibility() {
        val toolbar = getView()!!.findViewById<Toolbar>(R.id.toolbar)
        val menuItem = toolbar.getMenu().findItem(R.id.menuEdit)
        // Shown only when at least one list exists, the viewed user is the app's user, and mode is
        // not EDIT. For example, user id 5 with app.userId 7 hides it, and a null user counts as
        // the app's user.
        menuItem?.setVisible(adapter.numberOfCustomLists > 0 && (user?.id ?: app.userId) == app.userId && mode != KCustomListsAdapter.MODE.EDIT)
    }

    override fun onResume() {
        super.onResume()
        if (mRefresh) {
            refresh()
        }
    }

    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder?) {
        // A null holder is ignored, so no drag starts.
        if (viewHolder == null) return
        if (mItemTouchHelper != null) mItemTouchHelper!!.startDrag(viewHolder)
    }

    override fun refresh() {
        super.refresh()
        adapter.reset()
        // Stops any fling so the scroll to position 0 is not overridden by remaining momentum.
        getView()!!.findViewById<RecyclerView>(R.id.recyclerView).stopScroll()
        if (lm != null) lm!!.scrollToPosition(0)
        // reset clears the adapter first, so this load starts again from the first page.
        adapter.load()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdapterLoadingEvent(event: KAdapterLoadingEvent) {
        if (event.adapter != adapter) return
        // Only a first-page load shows the loading state, and not while pull-to-refresh is already
        // spinning, so two indicators never show together.
        if (event.page == 0) {
            if (getView()!!.findViewById<TZSwipeRefreshLayout>(R.id.ptrLayout).isRefreshing() == false) {
                loading()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdapterLoadedEvent(event: KAdapterLoadedEvent) {
        if (event.adapter != adapter) return
        // Clearing the flag stops onResume from reloading data that has just arrived.
        mRefresh = false
        updateMenuVisibility()
        // Dividers are rebuilt because the item count that decides them may have changed.
        updateItemDecoration()
        loaded()
        // The empty view is visible only when the load reported nb == 0 items.
        getView()!!.findViewById<LinearLayout>(R.id.emptyList).setVisibility(if (event.nb == 0) View.VISIBLE else View.GONE)
        getView()!!.findViewById<TZTextView>(R.id.emptyListText).setText(getString(R.string.NoCustomLists))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdapterErrorEvent(event: KAdapterErrorEvent) {
        if (event.adapter != adapter) return
        // Ends the loading state before the host activity, if any, reports the network error.
        loaded()
        baseActivity?.networkError(event.exception)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onListsSavedEvent(event: KShowListsSavedEvent) {
        // Only schedules a refresh; the reload happens in onResume, not while another screen is in
        // front.
        scheduleRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCustomListsEvent(event: KCustomListsEvent) {
        scheduleRefresh()
    }
}
