/*
 * Shows a paged list of a user's followers or followed accounts, with a search box in the app bar,
 * backed by the injected KFollowAdapter. init runs after injection and sets the title, screen name
 * and the adapter's user, then initViews wires the search view, the list, paging on scroll and the
 * empty-text offset. onResume calls load, which either replays a loaded event from the adapter's
 * cached data or starts a first-page load or search. Adapter events arriving on the bus drive the
 * loading state and the empty view, and the query field is shared by search, load and the scroll
 * listener.
 */
package com.lantatia.tvshowtime.fragment

import android.graphics.Rect
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.SearchView
import android.view.inputmethod.InputMethodManager

import androidx.recyclerview.widget.RecyclerView

import com.codewaves.stickyheadergrid.StickyHeaderGridLayoutManager
import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.AddFriendsActivity_
import com.lantatia.tvshowtime.adapter.KFollowAdapter
import com.lantatia.tvshowtime.event.KStickyHeaderGridAdapterErrorEvent
import com.lantatia.tvshowtime.event.KStickyHeaderGridAdapterLoadedEvent
import com.lantatia.tvshowtime.event.KStickyHeaderGridAdapterLoadingEvent
import com.lantatia.tvshowtime.helper.StickyHeaderGridHelper
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.util.formatEnglish
import com.lantatia.tvshowtime.widget.BaseLinearLayout_
import com.lantatia.tvshowtime.widget.BaseTextView_
import com.lantatia.tvshowtime.widget.TZSwipeRefreshLayout

import kotlinx.android.synthetic.main.fragment_appbar.*

import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import org.androidannotations.annotations.SystemService
import org.androidannotations.annotations.UiThread
import org.androidannotations.api.BackgroundExecutor
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@EFragment(R.layout.fragment_appbar)
open class KFollowFragment : KBaseAppBarFragment() {

    /**
     * Created in initViews, so it is null before then and the scroll and top checks fall back to 0
     * or null.
     */
    private var lm: StickyHeaderGridLayoutManager? = null

    /**
     * When null, load does nothing and paging on scroll is skipped, though init still falls back
     * to the signed-in user for the adapter and screen name.
     */
    @JvmField

    @FragmentArg

    final var userId: Int? = null

    /**
     * Holds the active search text; search compares against it to skip repeats, and the scroll
     * listener uses it to choose between next search page and next plain page.
     */
    @JvmField

    @FragmentArg

    final var query: String? = null

    /**
     * Checked before following everywhere, so if both flags are true the followers list wins.
     */
    @JvmField

    @FragmentArg

    final var followers: Boolean = false

    @JvmField

    @FragmentArg

    final var following: Boolean = false

    /**
     * Supplies the name in the title and is passed to adapter.search as the followed or following
     * filter, depending on the flags.
     */
    @JvmField

    @FragmentArg

    final var newUser: RestNewUser? = null

    @SystemService

    lateinit var imm: InputMethodManager

    @EventBusGreenRobot

    lateinit var bus: EventBus

    @Bean

    lateinit var adapter: KFollowAdapter

    @AfterViews

    override fun initViews() {
        super.initViews()
        appBarSearchView.visibility = View.VISIBLE
        with(appBarSearchView) {
            queryHint = getString(R.string.SearchUserViewTitle)
            imeOptions = imeOptions or
                EditorInfo.IME_ACTION_SEARCH or
                EditorInfo.IME_FLAG_NO_EXTRACT_UI or
                EditorInfo.IME_FLAG_NO_FULLSCREEN
            setSubmitButtonEnabled(false)
            setIconifiedByDefault(false)
            // The listener is attached only after this call, so restoring the saved query does not
            // trigger a search.
            setQuery(this@KFollowFragment.query, false)
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    // Returning false leaves submit to the SearchView's default handling;
                    // searching happens only as the text changes.
                    return false
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    // Trimming turns whitespace-only input into an empty query, which clears the
                    // search.
                    search(newText.trim())
                    return true
                }
            })
        }

        lm = StickyHeaderGridLayoutManager(1)
        recyclerView?.layoutManager = lm
        recyclerView?.adapter = adapter
        val divider = ItemDecorations.vertical(context).first(R.drawable.item_decoration_vertical_divider)
        // Dividers go after the first item and on the sticky item view types built from 3 and 4.
        val itemDecoration = divider.type(StickyHeaderGridHelper.toStickyItemViewType(3), R.drawable.item_decoration_vertical_divider)
            .type(StickyHeaderGridHelper.toStickyItemViewType(4), R.drawable.item_decoration_vertical_divider).create()
        recyclerView?.addItemDecoration(itemDecoration)
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val isAtTop = isListAtTop()
                // Layout passes report dy of 0, so the keyboard is hidden only on a real scroll
                // away from the top.
                if (!isAtTop && dy != 0) {
                    hideKeyboard(true)
                }
                val lastVisiblePosition = lm?.lastVisibleItemPosition ?: 0
                val itemCount = lm?.itemCount ?: 0
                val myUserId = userId
                if (myUserId != null) {
                    if (!ptrLayout.isRefreshing) {
                        if (adapter.hasMore) {
                            // Prefetches near the end: with 40 items, seeing position 34 gives 34
                            // >= 34 and the next page loads, but only with a user id, no
                            // pull-to-refresh running and more pages available.
                            if (lastVisiblePosition >= itemCount - 6) {
                                if (query.isNullOrEmpty()) {
                                    if (followers) {
                                        adapter.loadNextFollowers(myUserId)
                                    } else if (following) {
                                        adapter.loadNextFollowing(myUserId)
                                    }
                                } else {
                                    // A local copy lets the mutable property be smart-cast to
                                    // non-null.
                                    val currentQuery = query
                                    if (currentQuery != null) {
                                        if (followers) {
                                            adapter.searchNextFollowers(myUserId, currentQuery)
                                        } else if (following) {
                                            adapter.searchNextFollowing(myUserId, currentQuery)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        })
        emptyListText.text = resources.getString(R.string.NoResult)
        // Runs on every layout change, including the keyboard opening or closing.
        layout.viewTreeObserver.addOnGlobalLayoutListener {
            val activity = baseActivity ?: return@addOnGlobalLayoutListener
            val window = activity.window ?: return@addOnGlobalLayoutListener
            val rootView = layout.rootView ?: return@addOnGlobalLayoutListener
            val screenHeight = rootView.height
            val r = Rect()
            window.decorView.getWindowVisibleDisplayFrame(r)
            var translation = 0f
            // The keyboard counts as open when the visible frame ends above two-thirds of the root
            // height; with height 1800, bottom 1000 and text height 100, translation is -(400 -
            // 50) = -350.
            if (r.bottom < screenHeight * 2 / 3) {
                // Centre the empty text in the space left above the keyboard
                val result = -((screenHeight - r.bottom) / 2f - emptyListText.height / 2f)
                translation = result
            }
            // Reset to 0 when the keyboard is closed so the text returns to its place.
            emptyListText.translationY = translation
        }
    }

    @AfterViews

    fun initToolbarMenu() {
        toolbar.inflateMenu(R.menu.follow)
        val addFriendItem = toolbar.menu.findItem(R.id.menuAddFriend)
        // Add-friend is offered only on the signed-in user's own following list.
        addFriendItem.isVisible = userId == app?.userId && following
        addFriendItem.setOnMenuItemClickListener {
            AddFriendsActivity_.intent(this).ctaContext("FollowingPage").start()
            true
        }
        // The app bar search view is used instead of this menu item.
        toolbar.menu.findItem(R.id.menuSearch).isVisible = false
    }

    @AfterInject

    fun init() {
        // Falls back to the signed-in user when no userId argument was given.
        val myUserId = userId ?: app?.userId

        val isMe = myUserId == app?.userId
        // With neither flag set the title is empty and screenName is left as it was.
        pageTitle = when {
            followers -> {
                screenName = if (isMe) {
                    "/followers/profile/%d".formatEnglish(myUserId)
                } else {
                    "/followers/user/%d".formatEnglish(myUserId)
                }

                resources.getString(R.string.Followers)
            }

            following -> {
                screenName = if (isMe) {
                    "/following/profile/%d".formatEnglish(myUserId)
                } else {
                    "/following/user/%d".formatEnglish(myUserId)
                }

                newUser?.let {
                    if (app?.userId == it.id) {
                        resources.getString(R.string.PeopleYouFollow)
                    } else {
                        resources.getString(R.string.PeopleXFollows, it.name)
                    }
                } ?: resources.getString(R.string.PeopleYouFollow)
            }

            else -> {
                ""
            }
        }

        adapter.userId = myUserId
        adapter.user = newUser

        // The adapter is added as an observer of this fragment's lifecycle.
        lifecycle.addObserver(adapter)
    }

    override fun onResume() {
        super.onResume()

        // mRefresh, when set, forces a fresh load instead of reusing cached data.
        load(mRefresh)
    }

    override fun onDestroy() {
        super.onDestroy()

        hideKeyboard(true)
    }

    private fun load(force: Boolean = false) {
        // Cached data is replayed as a page-0 loaded event carrying the current item count, so the
        // empty view and loading state update with no request.
        if (adapter.isLoaded && !force && !mRefresh) {
            onAdapterLoadedEvent(
                KStickyHeaderGridAdapterLoadedEvent(
                    adapter,
                    0,
                    adapter.itemCount,
                    -1
                )
            )
        } else {
            // Without a userId nothing is loaded.
            val myUserId = userId ?: return
            if (!query.isNullOrEmpty()) {
                val oldQuery = query
                // Clearing query first keeps search's duplicate check from skipping the same text.
                query = null
                search(oldQuery)
            } else {
                if (followers) {
                    // Only the signed-in user's own followers list includes pending entries.
                    if (app?.userId == myUserId) {
                        adapter.loadPendingAndFollowers(myUserId, 0)
                    } else {
                        adapter.loadFollowers(myUserId, 0)
                    }
                } else if (following) {
                    adapter.loadFollowing(myUserId, 0)
                }
            }
        }
    }

    override fun refresh() {
        super.refresh()

        // Resetting and jumping to position 0 before the forced load keeps the list from showing
        // stale rows or scroll position.
        adapter.reset()
        recyclerView?.stopScroll()
        lm?.scrollToPosition(0)

        load(true)
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    fun clearSearch() {
        // While not resumed this does nothing, and the load in onResume covers it later.
        if (!isResumed) {
            return
        }
        this@KFollowFragment.adapter.clear()
        load(true)
    }

    private fun search(query: String?) {
        // A null query always proceeds; an unchanged non-null query is ignored.
        if (query != null && query == this@KFollowFragment.query) {
            return
        }
        this@KFollowFragment.query = query
        // Cancels any running background task tagged "search", interrupting it, before the adapter
        // is reset.
        BackgroundExecutor.cancelAll(
            "search",
            true
        )
        this@KFollowFragment.adapter.reset()
        if (query.isNullOrEmpty()) {
            clearSearch()
        } else {
            // newUser goes in the following or followers slot according to the flags, null in the
            // other.
            this@KFollowFragment.adapter.search(query, if (following) newUser else null, if (followers) newUser else null)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)

    fun onAdapterLoadedEvent(event: KStickyHeaderGridAdapterLoadedEvent) {
        val adapter = event.adapter
        val page = event.page
        val itemCount = event.nb
        // The bus is shared, so events from any other adapter are ignored.
        if (adapter != this.adapter) {
            return
        }
        mRefresh = false
        loaded()
        ptrLayout?.isRefreshing = false
        // Emptiness is judged only on the first page; later pages always hide the empty view.
        if (page == 0) {
            emptyList?.visibility = if (itemCount == 0) View.VISIBLE else View.GONE
        } else {
            emptyList?.visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)

    fun onAdapterLoadingEvent(event: KStickyHeaderGridAdapterLoadingEvent) {
        val adapter = event.adapter
        val page = event.page
        if (adapter != this.adapter) {
            return
        }
        // The full loading indicator shows only for the first page and not during pull-to-refresh.
        if (page == 0 && !ptrLayout.isRefreshing) {
            loading()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)

    fun onAdapterErrorEvent(event: KStickyHeaderGridAdapterErrorEvent) {
        val adapter = event.adapter
        val page = event.page
        val t = event.exception
        if (adapter != this.adapter) {
            return
        }
        loaded()
        // The retry calls load(false), which reuses cached data unless mRefresh is still set.
        baseActivity?.networkError(t) {
            load(false)
        }
    }

    private fun hideKeyboard(clearFocus: Boolean) {
        toolbarSearchView?.let {
            imm.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            if (clearFocus) {
                it.clearFocus()
            }
         }
    }

    private fun isListAtTop(): Boolean {
        val firstVisiblePosition = lm?.getFirstVisibleHeaderPosition(true)
        val firstCompletelyVisiblePosition = lm?.getFirstVisibleItemPosition(true)
        // At top means the first visible header is at position 0 and the first visible item sits
        // right after it at position 1.
        return firstVisiblePosition == 0 && firstCompletelyVisiblePosition == 1
    }

    override fun scrollToTop(): Boolean {
        // May be called before injection, in which case it reports false and does nothing.
        if (!::adapter.isInitialized) {
            return false
        }
        // A first call scrolls up and returns false; once already at top, or the list is empty, it
        // refreshes and returns true.
        if (!isListAtTop() && adapter.itemCount != 0) {
            recyclerView?.stopScroll()
            recyclerView?.smoothScrollToPosition(0)
        } else {
            refresh()
            return true
        }
        return false
    }

}
