/*
 * Shows a grid of either a user's shows, one custom list, or the user's set of custom lists, with
 * KShowsAdapter supplying all rows. Injection fixes the title and mode and hands the user id to
 * the adapter, view setup wires the grid, scroll tracking and group toggle, and onResume starts
 * loading. The adapter reports back only through bus events; the handlers skip events from other
 * adapters and drive the spinner and empty state. Renaming a custom list posts a ListEvent, while
 * deleting calls the REST client on a background thread, then posts KCustomListsEvent and
 * navigates back.
 */
package com.lantatia.tvshowtime.fragment

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.widget.Toolbar
import android.view.View
import android.widget.LinearLayout

import com.afollestad.materialdialogs.MaterialDialog
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KUserActivity
import com.lantatia.tvshowtime.activity.KUserActivity_
import com.lantatia.tvshowtime.adapter.KCustomMenuAdapter
import com.lantatia.tvshowtime.adapter.KShowsAdapter
import com.lantatia.tvshowtime.adapter.KShowsFiltersAdapter
import com.lantatia.tvshowtime.event.KAdapterErrorEvent
import com.lantatia.tvshowtime.event.KAdapterLoadedEvent
import com.lantatia.tvshowtime.event.KAdapterLoadingEvent
import com.lantatia.tvshowtime.event.KCustomListsEvent
import com.lantatia.tvshowtime.event.KDisplayDiscoverEvent
import com.lantatia.tvshowtime.event.KShowListsSavedEvent
import com.lantatia.tvshowtime.event.ListEvent
import com.lantatia.tvshowtime.helper.KCustomMenuHelper
import com.lantatia.tvshowtime.model.RestDiscoverSectionFilter
import com.lantatia.tvshowtime.model.RestList
import com.lantatia.tvshowtime.model.RestNewList
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.view.KFiltersBarView
import com.lantatia.tvshowtime.widget.TZButton
import com.lantatia.tvshowtime.widget.TZImageView
import com.lantatia.tvshowtime.widget.TZSwipeRefreshLayout
import com.lantatia.tvshowtime.widget.TZTextView

import kotlin.jvm.JvmField

import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.springframework.http.HttpStatus
import org.springframework.web.client.HttpClientErrorException

/**
 * Implements the custom menu callback so the popup opened through customMenuHelper sends its item
 * clicks back to onMenuItemClicked.
 */
@EFragment(R.layout.fragment_appbar_filterable)
open class KUserProfileShowsFragment : KBaseFilterableFragment(), KCustomMenuAdapter.CustomMenuAdapterInterface {

    /**
     * Every load, filter and grouping change goes through this adapter, and the bus events it
     * sends carry it so the handlers below can match it by identity.
     */
    @Bean
    lateinit var adapter: KShowsAdapter
    /**
     * When null, load does nothing, so no request is ever made.
     */
    @FragmentArg
    @JvmField
    final var userId: Int? = null
    @FragmentArg
    @JvmField
    final var userName: String? = null
    @FragmentArg
    @JvmField
    final var withFiltersBar: Boolean = false
    /**
     * A non-null value selects the list-of-lists mode, which takes precedence over customList both
     * for the title and in load.
     */
    @FragmentArg
    @JvmField
    final var customLists: List<RestNewList>? = null
    @FragmentArg
    @JvmField
    final var customList: RestNewList? = null
    @FragmentArg
    @JvmField
    final var allShows: Boolean = false
    @Bean
    lateinit var customMenuHelper: KCustomMenuHelper
    @FragmentArg
    @JvmField
    final var type: KShowsFiltersAdapter.SHOWS_FILTER_TYPE = KShowsFiltersAdapter.SHOWS_FILTER_TYPE.USER_SHOWS

    /**
     * Null until initViews runs, which is why the scroll-position checks test it first.
     */
    private var lm: GridLayoutManager? = null

    override val filtersType: KShowsFiltersAdapter.SHOWS_FILTER_TYPE
        get() = type

    override fun getUser(): RestNewUser? {
        return adapter.user
    }

    override fun getFiltersBarView(): KFiltersBarView {
        return requireView().findViewById<View>(R.id.filtersBarView) as KFiltersBarView
    }

    @AfterInject
    fun init() {
        // Replaces whatever type came in as an argument, so filtersType reports USER_SHOWS once
        // injection has run.
        type = KShowsFiltersAdapter.SHOWS_FILTER_TYPE.USER_SHOWS
        // Title precedence: customLists set gives the custom-lists string even if customList is
        // also set; otherwise the list's name; otherwise the user-specific string if userName is
        // non-empty; otherwise the all-shows string.
        pageTitle = (if (customLists != null) resources.getString(R.string.CustomLists) else if (customList != null) customList!!.name else if (!userName.isNullOrEmpty()) resources.getString(R.string.ShowsOfUserX, userName) else resources.getString(R.string.AllShows))
        // Only the plain user-shows mode is marked as a swipe-down fragment.
        isSwipeDownFragment = customLists == null && customList == null
        adapter.userId = userId
        lifecycle.addObserver(adapter)
        toolbarEndButtonVisible = allShows
    }

    @AfterViews
    override fun initViews() {
        super.initViews()
        // With, say, 3 per row, headers and footers span 3 columns and each show takes 1.
        val nb = resources.getInteger(R.integer.nb_shows_per_row)
        this.lm = GridLayoutManager(context, nb)
        this.lm?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {

            // Footers and section headers take the whole row
            override fun getSpanSize(position: Int): Int {
                // getItem may return null, and such positions fall through to a single column.
                if (adapter.getItem(position)?.isFooter == true || adapter.getItem(position)?.isSectionHeader == true)
                    return lm!!.spanCount
                return 1
            }
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = this.lm
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        val padding = resources.getDimensionPixelSize(R.dimen.semi_big_item_spacing)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).setPadding(padding, padding, padding, padding)
        // Existing listeners are cleared first so that running initViews again does not stack
        // duplicate scroll listeners.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).clearOnScrollListeners()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The same absolute offset drives this fragment's app bar and, when hosted by
                // KUserActivity, that activity's header.
                val scrollY = recyclerView.computeVerticalScrollOffset()
                updateAppBar(scrollY)
                val act = baseActivity
                if (act is KUserActivity)
                    act.onOffsetChanged(scrollY)
            }
        })
        initGroupShowsButton()
    }

    private fun initGroupShowsButton() {
        val filtersBarView = requireView().findViewById<View>(R.id.filtersBarView) as KFiltersBarView
        filtersBarView.visibility = if (withFiltersBar) View.VISIBLE else View.GONE

        val toolbarEndImage = requireView().findViewById<View>(R.id.toolbarEndImage) as TZImageView
        // Icon state and adapter grouping are both seeded from the stored preference, so they
        // agree before the first click.
        toolbarEndImage.isActivated = app.groupProfileShows()
        adapter.groupByProgress = app.groupProfileShows()
        val mActionImage = requireView().findViewById<View>(R.id.toolbarEndImage) as? TZImageView
        mActionImage?.setOnClickListener { view ->
            view.isActivated = !view.isActivated
            app.saveGroupProfileShows(view.isActivated)
            adapter.groupByProgress = view.isActivated
            updateGroupShowsButton()
            if (!adapter.refreshShowsDisplay())
                onRefresh()
        }
        updateGroupShowsButton()
    }

    private fun updateGroupShowsButton() {
        val toolbarEndImage = requireView().findViewById<View>(R.id.toolbarEndImage) as? TZImageView
        if (toolbarEndImage != null) {
            toolbarEndImage.setImageDrawable(VectorDrawableCompat.create(resources,
                    if (toolbarEndImage.isActivated) R.drawable.ic_group_shows_active_button else R.drawable.ic_group_shows_inactive_button, context?.theme))
        }
    }

    @AfterViews
    fun initToolbarMenu() {
        // The more menu exists only when showing a single custom list, and it is visible only when
        // that list belongs to the signed-in user.
        if (customList != null) {
            requireView().findViewById<Toolbar>(R.id.toolbar).inflateMenu(R.menu.more_menu)
            val menuMore = requireView().findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.menuMore)
            menuMore?.isVisible = userId == app.userId

            menuMore?.setOnMenuItemClickListener { item ->
                item.actionView
                val activity = activity
                if (activity != null) {
                    // The anchor is looked up in the activity by the menu item's id; if it is not
                    // found, no popup is shown.
                    val anchorView = activity.findViewById<View>(menuMore.itemId)
                    anchorView?.apply { customMenuHelper.showPopupMenu(baseActivity, anchorView, requireView().findViewById(R.id.appBarLayout), R.menu.edit_custom_list, this@KUserProfileShowsFragment) }
                }
                true
            }
        }
    }

    override fun onMenuItemClicked(itemId: Int) {
        when (itemId) {
            // Edit opens KUserActivity for the signed-in user, passing the adapter's current list
            // wrapped in a RestList.
            R.id.menuEditShows -> KUserActivity_.intent(context).userId(app.userId).editCustomList(RestList(adapter.customList)).start()
            R.id.menuRename -> showRenameDialog()
            R.id.menuDelete -> showDeleteDialog()
        }
    }

    override fun applyFilters(filters: List<RestDiscoverSectionFilter>) {
        adapter.applyFilters(filters)
    }

    override fun onRefresh() {
        // Order matters: the adapter is cleared, scrolling is stopped before jumping to position
        // 0, and only then does a forced load start.
        super.refresh()
        adapter.reset()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).stopScroll()
        this.lm?.scrollToPosition(0)
        load(true)
    }

    private fun load(force: Boolean) {
        // When already loaded and not forced, it fakes a page-0 loaded event with the adapter's
        // show count, so the empty state is reapplied without fetching.
        if (adapter.isLoaded && !force)
            onAdapterLoadedEvent(KAdapterLoadedEvent(adapter, 0, adapter.nbShows))
        else
            userId?.apply {
                if (customLists != null) {
                    // In list-of-lists mode a forced load fetches page 0; otherwise the
                    // customLists argument is shown, which onAdapterLoadedEvent keeps in step with
                    // the adapter.
                    if (force) adapter.loadUserCustomLists(0, userId!!, force)
                    else adapter.setAdapterCustomLists(customLists!!)
                } else {
                    // With a single list this loads it by id; with no list it loads all of the
                    // user's shows.
                    customList?.apply { adapter.loadUserCustomList(0, userId!!, customList!!.id, force) }
                            ?: adapter.loadUserShows(0, userId!!, force)
                }
            }
    }

    private val isListAtTop: Boolean
        get() = this.lm != null && this.lm!!.findFirstVisibleItemPosition() == 0

    /**
     * With 20 items this is true only when position 19 is completely visible; an empty adapter
     * counts as the bottom, and an uninitialized one never does.
     */
    private val isListAtBottom: Boolean
        get() = if (!this::adapter.isInitialized) {
            false
        } else if (this.adapter.itemCount == 0) {
            true
        } else this.lm != null && this.lm!!.findLastCompletelyVisibleItemPosition() == this.adapter.itemCount - 1

    /**
     * The first call only smooth-scrolls up and returns false; once the list is at the top or
     * empty, the next call refreshes and returns true.
     */
    override fun scrollToTop(): Boolean {
        if (!this::adapter.isInitialized)
            return false
        if (!isListAtTop && this.adapter.itemCount != 0) {
            requireView().findViewById<RecyclerView>(R.id.recyclerView).stopScroll()
            requireView().findViewById<RecyclerView>(R.id.recyclerView).smoothScrollToPosition(0)
            return false
        }
        refresh()
        return true
    }

    override fun onResume() {
        super.onResume()
        // The load is forced only when the base class's refresh flag is set, and
        // onAdapterLoadedEvent clears that flag.
        load(mRefresh)
    }

    @Click
    fun btnDiscoverShows() {
        bus.post(KDisplayDiscoverEvent())
    }

    private fun showRenameDialog() {
        val context = context
        // Both dialogs are skipped when the fragment has no context.
        if (context != null) {
            // The input is prefilled with the adapter's current list name, and the false argument
            // stops the dialog from accepting empty input.
            MaterialDialog.Builder(context)
                    .title(R.string.Rename)
                    .content(R.string.RenameCustomListMessage)
                    .input(null, adapter.customList?.name, false, { _, _ -> })
                    .positiveText(R.string.OK)
                    .negativeText(R.string.Cancel)
                    .onPositive { dialog, which -> renameList(dialog.inputEditText?.text.toString()) }
                    .show()
        }
    }

    private fun showDeleteDialog() {
        val context = context
        if (context != null) {
            MaterialDialog.Builder(context)
                    .title(R.string.Delete)
                    .content(R.string.DeleteCustomListMessage)
                    .positiveText(R.string.Yes)
                    .negativeText(R.string.Cancel)
                    .onPositive { dialog, which -> deleteList(RestList(customList)) }
                    .show()
        }
    }

    /**
     * The local copy is renamed first, so the ListEvent posted below, when handled here, finds the
     * new name.
     */
    private fun renameList(newName: String) {
        customList?.name = newName
        bus.post(ListEvent(RestList(customList)))
    }

    @Click
    fun emptyListCta() {
        // The call to action does nothing unless the adapter holds a custom list.
        adapter.customList?.apply {
            KUserActivity_.intent(context).userId(app.userId).editCustomList(RestList(this)).start()
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdapterLoadingEvent(event: KAdapterLoadingEvent) {
        val adapter = event.adapter
        val page = event.page
        if (adapter != this.adapter)
            return
        // Only the first page shows the full loading state, and not while the pull-to-refresh
        // spinner is already running.
        if (page == 0) {
            if (!requireView().findViewById<TZSwipeRefreshLayout>(R.id.ptrLayout).isRefreshing)
                loading()
        }
    }

    /**
     * Runs off the main thread; a non-OK status is turned into an exception so that every failure
     * takes the same catch path, which reports it on the UI thread.
     */
    @Background
    fun deleteList(list: RestList) {
        try {
            val resp = app.restClient!!.deleteList(app.userId, list.id)
            if (resp.statusCode == HttpStatus.OK) {
                listDeleted(list)
            } else {
                throw HttpClientErrorException(resp.statusCode)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            activity?.runOnUiThread { baseActivity?.networkError(e) }
        }

    }

    @UiThread
    fun listDeleted(list: RestList) {
        // Other screens are told the lists changed before this screen is popped.
        bus.post(KCustomListsEvent())
        activity?.onBackPressed()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdapterLoadedEvent(event: KAdapterLoadedEvent) {
        val adapter = event.adapter
        val page = event.page
        val nb = event.nb
        if (adapter != this.adapter)
            return
        mRefresh = false
        loaded()
        requireView().findViewById<TZSwipeRefreshLayout>(R.id.ptrLayout).isRefreshing = false
        // Page 0 decides the empty view, so 0 results show it and any other count hides it; later
        // pages always hide it.
        if (page == 0) {
            if (customLists != null) {
                // Copying the adapter's lists back lets a later non-forced load redisplay them
                // without fetching.
                customLists = this.adapter.customLists
                requireView().findViewById<TZTextView>(R.id.emptyListText).setText(R.string.NoCustomLists)

            } else {
                requireView().findViewById<TZTextView>(R.id.emptyListText).setText(R.string.EmptyCustomListMessage)
                requireView().findViewById<TZButton>(R.id.emptyListCta).text = getString(R.string.AddToList)
                // Only the list's owner sees the add-shows button.
                requireView().findViewById<TZButton>(R.id.emptyListCta).visibility = if (userId == app.userId) View.VISIBLE else View.GONE

            }
            requireView().findViewById<LinearLayout>(R.id.emptyList).visibility = if (nb != 0) View.GONE else View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.emptyList).visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdapterErrorEvent(event: KAdapterErrorEvent) {
        val adapter = event.adapter
        val page = event.page
        val exception = event.exception
        if (adapter != this.adapter)
            return
        loaded()
        baseActivity?.networkError(exception)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onListEvent(event: ListEvent) {
        // Only events for the signed-in user's own profile are handled; a matching list id also
        // updates the stored name and the toolbar title.
        if (userId != app.userId)
            return
        val list = event.list
        if (customList != null && customList!!.id == list.id) {
            val name = list.name
            if (name != null) {
                customList!!.name = name
                toolbarTitle = name
            }
        }
        // Any list event, matching or not, schedules a refresh.
        scheduleRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onListsSavedEvent(event: KShowListsSavedEvent) {
        // Saving show lists elsewhere schedules a refresh so this grid picks up the change.
        scheduleRefresh()
    }

}
