/*
 * Shows one pager page of custom-list search results of a single type, backed by an injected
 * adapter that reports progress through bus events. The adapter observes this fragment's lifecycle
 * and is bound to the argument list once views exist. Each resume calls load, which asks the
 * adapter to load this page's type. If data is already loaded and no refresh is pending, load
 * instead replays a loaded event directly. Event handlers ignore events from other adapters and
 * switch the loading state kept by the base tab fragment, and an error offers a retry that runs
 * load again.
 */
package com.lantatia.tvshowtime.fragment

import androidx.recyclerview.widget.LinearLayoutManager

import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KCustomListSearchPagerAdapter
import com.lantatia.tvshowtime.adapter.KSearchCustomEntitiesAdapter
import com.lantatia.tvshowtime.event.KAdapterErrorEvent
import com.lantatia.tvshowtime.event.KAdapterLoadedEvent
import com.lantatia.tvshowtime.event.KAdapterLoadingEvent
import com.lantatia.tvshowtime.model.RestEntitiesCustomList

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.fragment_search_custom_list_entities.*

import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import org.androidannotations.annotations.InstanceState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@EFragment(R.layout.fragment_search_custom_list_entities)
open class KSearchCustomListEntitiesFragment : KBaseTabFragment() {

    /**
     * Restored from saved state as well as passed as an argument; it picks what adapter.load
     * fetches and defaults to MY_SHOWS.
     */
    @FragmentArg
    @InstanceState
    @JvmField
    final var type = KCustomListSearchPagerAdapter.PAGE.MY_SHOWS
    @FragmentArg
    @InstanceState
    @JvmField
    final var customList: RestEntitiesCustomList? = null

    @Bean
    lateinit var adapter: KSearchCustomEntitiesAdapter
    @EventBusGreenRobot
    lateinit var bus: EventBus

    private fun load() {
        // mRefresh comes from the base tab fragment; while it is false, already loaded data is
        // reused without a new request.
        if (adapter.isLoaded && !mRefresh) {
            // Feeds the handler a synthetic event; for example, with 20 loaded items it carries 0
            // and 20, which ends the loading state without a fetch.
            onAdapterLoadedEvent(
                KAdapterLoadedEvent(
                    adapter,
                    0,
                    adapter.itemCount,
                    -1
                )
            )
            return
        }
        adapter.load(type)
    }

    @AfterInject
    fun init() {
        // Registering the adapter as an observer lets it react to this fragment's lifecycle
        // changes itself.
        lifecycle.addObserver(adapter)
    }

    @AfterViews
    fun initViews() {
        val divider = ItemDecorations.vertical(context)
            .type(
                3,
                R.drawable.item_decoration_vertical_divider
            )
            .create()
        resultsList.addItemDecoration(divider)
        resultsList.layoutManager = LinearLayoutManager(context)
        resultsList.adapter = adapter
        // Binds the custom list after the adapter is attached to the list view.
        adapter.bind(customList)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdapterErrorEvent(event: KAdapterErrorEvent) {
        val adapter = event.adapter
        val exception = event.exception
        // Events reach every subscriber on the bus, so only those from this page's adapter are
        // handled.
        if (adapter != this.adapter) {
            return
        }
        loaded()
        // The retry action passed to the activity simply calls load again.
        baseActivity?.networkError(exception) { load() }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdapterLoadedEvent(event: KAdapterLoadedEvent) {
        if (event.adapter != adapter) {
            return
        }
        // Clears the refresh flag so the next resume reuses the loaded data.
        mRefresh = false
        loaded()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdapterLoadingEvent(event: KAdapterLoadingEvent) {
        if (event.adapter != adapter) {
            return
        }
        loading()
    }

    override fun onResume() {
        super.onResume()
        load()
    }

    /**
     * Stops any fling before the smooth scroll to the first item; the tab listener that calls this
     * ignores the returned false.
     */
    override fun scrollToTop(): Boolean {
        resultsList?.stopScroll()
        resultsList?.smoothScrollToPosition(0)
        return false
    }

}
