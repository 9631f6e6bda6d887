/*
 * Shows the notifications list from an injected adapter and drives its loading. The adapter
 * reports back through event bus events, each checked against this fragment's own adapter. These
 * events update the loading state, the pull-to-refresh spinner and the empty-list view. Scrolling
 * near the end fetches the next page, and refresh resets the adapter, scrolls to the top and
 * forces a reload.
 */
package com.lantatia.tvshowtime.fragment

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KNotificationsAdapter
import com.lantatia.tvshowtime.event.KFlexibleAdapterErrorEvent
import com.lantatia.tvshowtime.event.KFlexibleAdapterLoadedEvent
import com.lantatia.tvshowtime.event.KFlexibleAdapterLoadingEvent

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager

import kotlinx.android.synthetic.main.fragment_appbar.*

import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@EFragment(R.layout.fragment_appbar)
open class KNotificationsFragment : KBaseAppBarFragment() {

    @Bean
    lateinit var adapter: KNotificationsAdapter

    @EventBusGreenRobot
    lateinit var bus: EventBus

    /**
     * Stays null until initViews runs, so isListAtTop returns false before then, because null is
     * not equal to 0.
     */
    private var lm: SmoothScrollLinearLayoutManager? = null

    private fun isListAtTop(): Boolean {
        return lm?.findFirstVisibleItemPosition() == 0
    }

    private fun load(force: Boolean = false) {
        // When data is already held and no reload is asked for, no request is made. A page-0
        // loaded event with nbNotifications is replayed instead, so the spinner and empty view
        // update as after a real load.
        if (adapter.isLoaded && !force && !mRefresh) {
            onAdapterLoadedEvent(KFlexibleAdapterLoadedEvent(adapter, 0, adapter.nbNotifications, -1))
        } else {
            adapter.load(0, force)
        }
    }

    @AfterInject
    fun init() {
        screenName = "/notifications"
        pageTitle = resources.getString(R.string.Notifications)
        // Added after injection, once the adapter exists, so the adapter receives this fragment's
        // lifecycle callbacks.
        lifecycle.addObserver(adapter)
    }

    @AfterViews
    override fun initViews() {
        super.initViews()
        lm = SmoothScrollLinearLayoutManager(context)
        recyclerView.layoutManager = lm
        recyclerView.setHasFixedSize(true)
        val decoration = ItemDecorations.vertical(context).first(R.drawable.item_decoration_vertical_divider).create();
        recyclerView.addItemDecoration(decoration)
        recyclerView.adapter = adapter
        adapter.setDisplayHeadersAtStartUp(true).setStickyHeaders(false)
        // Clearing first keeps listeners from stacking when the views are set up again, which
        // would call loadNextPage more than once per scroll.
        recyclerView.clearOnScrollListeners()
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val pos = lm?.findLastVisibleItemPosition() ?: 0
                var last = lm?.itemCount ?: 0
                val finished = ptrLayout?.isRefreshing == false
                // Fetch the next page once the last visible item is within 10 items of the end
                if (finished && adapter.hasMore) {
                    // With 50 items the threshold is 40, so a last visible position of 40 or more
                    // loads the next page. Paging only happens while no refresh is running and the
                    // adapter reports more pages.
                    last = last - 10
                    if (pos >= last) {
                        adapter.loadNextPage()
                    }
                }
            }
        })
        emptyListText.text = resources.getString(R.string.NoNotification);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdapterErrorEvent(event: KFlexibleAdapterErrorEvent) {
        // The bus is shared, so events raised by other adapters are ignored.
        if (event.adapter != adapter)
            return
        loaded()
        // The retry callback calls load without force, so held data is replayed unless mRefresh is
        // set.
        baseActivity?.networkError(event.exception, {
            load()
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdapterLoadedEvent(event: KFlexibleAdapterLoadedEvent) {
        if (event.adapter != adapter)
            return
        // Cleared so that the next onResume does not force a reload.
        mRefresh = false
        loaded()
        ptrLayout.isRefreshing = false
        // The empty view appears only when the first page returned zero items, and any later page
        // hides it.
        if (event.page == 0)
            emptyList.visibility = if (event.nb == 0) View.VISIBLE else View.GONE
        else
            emptyList.visibility = View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdapterLoadingEvent(event: KFlexibleAdapterLoadingEvent) {
        if (event.adapter != adapter)
            return
        // Only the first page shows the loading state, and not while the pull-to-refresh spinner
        // is already visible.
        if (event.page == 0 && !ptrLayout.isRefreshing)
            loading()
    }

    override fun onPause() {
        super.onPause()
        recyclerView.post {
            recyclerView?.stopScroll()
        }
        loaded()
    }

    override fun onResume() {
        super.onResume()
        load(mRefresh)
    }

    override fun refresh() {
        super.refresh()
        adapter.reset()
        recyclerView.post {
            recyclerView?.stopScroll()
        }
        lm?.scrollToPosition(0)
        load(true)
    }

    override fun scrollToTop(): Boolean {
        if (!this::adapter.isInitialized) {
            return false
        }
        // When the list is not at the top and has items, it only scrolls up and returns false.
        // When it is already at the top or empty, it refreshes and returns true.
        if (!isListAtTop() && adapter.mainItemCount != 0) {
            recyclerView.post {
                recyclerView?.stopScroll()
                recyclerView?.smoothScrollToPosition(0)
            }
            return false
        } else {
            refresh()
            return true
        }
    }
}
