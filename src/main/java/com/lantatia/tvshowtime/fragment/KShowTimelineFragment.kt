/*
 * Shows one show's timeline as a vertical list inside a tab. After injection, init() binds the
 * show passed in the arguments to the adapter before any view exists. initViews() then attaches
 * the layout manager, adapter, background colour and dividers to the RecyclerView. scrollToTop()
 * refreshes when the list is already at the top or empty, and otherwise scrolls back to the first
 * item.
 */
package com.lantatia.tvshowtime.fragment

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KShowTimelineTabAdapter
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.widget.LinearLayoutManagerWrapper
import kotlin.jvm.JvmField
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import org.androidannotations.annotations.InstanceState
import org.greenrobot.eventbus.EventBus

@EFragment(R.layout.fragment_k_show_tab)
open class KShowTimelineFragment : KBaseTabFragment() {

    /**
     * This may be null. In that case init() binds nothing, and the adapter starts without a show.
     */
    @FragmentArg
    @JvmField
    @InstanceState
    protected final var newShow: RestNewTvShow? = null

    @FragmentArg
    @JvmField
    @InstanceState
    protected final var showId: Int = 0

    @EventBusGreenRobot
    lateinit var bus: EventBus

    /**
     * Kept so isListAtTop can query the first visible position. It stays null until initViews
     * runs.
     */
    private var lm: LinearLayoutManager? = null

    @Bean
    lateinit var adapter: KShowTimelineTabAdapter

    @AfterInject
    fun init() {
        titleRes = R.string.ShowTimelineTab
        if (newShow != null)
            adapter.bind(newShow!!)
        lifecycle.addObserver(adapter)
    }

    @AfterViews
    protected fun initViews() {
        lm = LinearLayoutManagerWrapper(context)

        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = lm
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        view!!.findViewById<RecyclerView>(R.id.recyclerView).setBackgroundColor(
            ContextCompat.getColor(requireContext(),
                R.color.fragment_background
            )
        )

        val itemDecoration = ItemDecorations.vertical(context).create()
        view!!.findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(itemDecoration)
    }

    /**
     * Returns true only when a refresh was started. For example, with the first visible item at 0,
     * or an empty adapter, it refreshes; otherwise it starts a smooth scroll and returns false.
     */
    override fun scrollToTop(): Boolean {
        if (isListAtTop || adapter.itemCount == 0) {
            refresh()
            return true
        }
        view!!.findViewById<RecyclerView>(R.id.recyclerView)?.stopScroll()
        view!!.findViewById<RecyclerView>(R.id.recyclerView)?.smoothScrollToPosition(0)
        return false
    }

    override fun onPause() {
        super.onPause()
        // Stops any running fling and calls loaded() while the fragment is paused.
        view!!.findViewById<RecyclerView>(R.id.recyclerView)?.stopScroll()
        loaded()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        view!!.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = null
    }

    /**
     * This is false while lm is null, so before initViews, scrollToTop refreshes only when the
     * adapter is empty.
     */
    private val isListAtTop: Boolean
        get() = lm != null && lm?.findFirstVisibleItemPosition() == 0
}
