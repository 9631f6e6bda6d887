/*
 * Shows the "about" tab of a show as a list of section rows from KShowAboutTabAdapter. The show
 * comes in as a fragment argument and is bound once right after injection, before the views exist,
 * and the adapter follows the fragment lifecycle from then on. When the views are built, it gets a
 * layout manager, a background color and a divider after each listed section type. Destroying the
 * view detaches the adapter, pausing stops scrolling and ends the loading state, and scrollToTop
 * either scrolls up or refreshes.
 */
package com.lantatia.tvshowtime.fragment

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KShowAboutTabAdapter
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.widget.LinearLayoutManagerWrapper

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.fragment_k_show_tab.*

import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import org.androidannotations.annotations.InstanceState
import org.greenrobot.eventbus.EventBus

@EFragment(R.layout.fragment_k_show_tab)
open class KShowAboutFragment : KBaseTabFragment() {

    /**
     * Null until initViews runs, and isListAtTop reports false while it is null.
     */
    private var lm: LinearLayoutManager? = null

    /**
     * Kept through instance state, unlike newShow, which comes only from the fragment arguments.
     */
    @FragmentArg
    @InstanceState
    @JvmField
    final var showId: Int = 0

    @FragmentArg
    @JvmField
    final var newShow: RestNewTvShow? = null

    @EventBusGreenRobot
    lateinit var bus: EventBus

    @Bean
    lateinit var adapter: KShowAboutTabAdapter

    init {
        titleRes = R.string.ShowAboutTab // from the start: the page's tabs take their labels before the fragment is created
    }

    @AfterInject
    fun init() {
        // When no show was passed, the adapter is not bound here.
        newShow?.also {
            adapter.bind(it)
        }
        lifecycle.addObserver(adapter)
    }

    @AfterViews
    fun initViews() {
        lm = LinearLayoutManagerWrapper(context)
        recyclerView.layoutManager = lm
        recyclerView.adapter = adapter
        recyclerView.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.primary_background_color
            )
        )
        // Only the listed section types get a divider after them; every other row type gets none.
        val itemDecoration = ItemDecorations.vertical(context)
            .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_SHOW_REASONS_TO_FOLLOW, R.drawable.item_decoration_vertical_divider)
            .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_SHOW_SYNOPSIS, R.drawable.item_decoration_vertical_divider)
            .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_SHOW_CAST, R.drawable.item_decoration_vertical_divider)
            .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_SHOW_AFFILIATIONS, R.drawable.item_decoration_vertical_divider)
            .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_SHOW_TREND, R.drawable.item_decoration_vertical_divider)
            .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_SHOW_REVIEWS, R.drawable.item_decoration_vertical_divider)
            .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_SHOW_SIMILAR_SHOWS, R.drawable.item_decoration_vertical_divider)
            .create()
        recyclerView.addItemDecoration(itemDecoration)
    }

    private fun isListAtTop(): Boolean {
        return lm?.findFirstVisibleItemPosition() == 0
    }

    override fun onDestroy() {
        // The show is dropped before the base class tears down, so the fragment no longer holds
        // it.
        newShow = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The synthetic view reference can be null once the view is gone; setting the adapter to
        // null unhooks it from the old RecyclerView.
        if (recyclerView != null) {
            recyclerView.adapter = null
        }
    }

    override fun onPause() {
        super.onPause()
        if (recyclerView != null) {
            recyclerView.stopScroll()
        }
        // Ends any loading indicator while the tab is out of the foreground.
        loaded()
    }

    override fun scrollToTop(): Boolean {
        // Same contract as the search tab: it scrolls up and returns false, or when already at the
        // top or empty it refreshes and returns true.
        return if (!isListAtTop() && adapter.itemCount != 0) {
            recyclerView?.stopScroll()
            recyclerView?.smoothScrollToPosition(0)
            false
        } else {
            refresh()
            true
        }
    }
}
