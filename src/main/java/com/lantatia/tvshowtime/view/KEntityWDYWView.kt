/*
 * Renders a titled card holding a horizontal RecyclerView whose items come from an injected
 * KEntityWDYWAdapter. Android Annotations calls init after injection, which registers the adapter
 * as a lifecycle observer of the host activity. It then calls initViews once the layout is
 * inflated, which sets the title, layout manager and spacing. Each bind hands the entry's entity
 * to the adapter and swaps it into the list, and recycle detaches it again.
 */
package com.lantatia.tvshowtime.view

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KEntityWDYWAdapter
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.widget.LinearLayoutManagerWrapper

import kotlinx.android.synthetic.main.entity_cell_recyclerview_view.view.*

import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.entity_cell_recyclerview_view)
open class KEntityWDYWView(context: Context) : KEntityLayoutManagerItemView(context) {
    @Bean
    lateinit var wdywAdapter: KEntityWDYWAdapter
    /**
     * Passed to the adapter on every bind together with the entity.
     */
    val NB_ITEMS_PER_ROW = 4

    private fun setListLayoutManager() {
        // The manager is kept in the inherited lm field as well as being set on the list.
        lm = LinearLayoutManagerWrapper(context, RecyclerView.HORIZONTAL, false)
        recyclerView.layoutManager = lm

        // The first and last items get the wider spacing and items of view type 3 get the narrower
        // one; this runs only from initViews, because adding it again would stack the spacings.
        ItemDecorations.horizontal(context)
                .first(R.drawable.item_decoration_medium_big_horizontal_transparent_spacing)
                .type(3, R.drawable.item_decoration_horizontal_transparent_spacing8)
                .last(R.drawable.item_decoration_medium_big_horizontal_transparent_spacing)
                .create().let {
                    recyclerView.addItemDecoration(it)
                }
    }

    override fun bind(adapter: KBaseAdapter<RestEntity, *>, position: Int, entry: KBaseAdapter.Entry<RestEntity>?) {
        super.bind(adapter, position, entry)
        // With a null entry or null data nothing is rebound, so after recycle the list stays
        // without an adapter.
        entry?.data?.let {
            wdywAdapter.bind(it, NB_ITEMS_PER_ROW)
            // With false, the current child views are not removed and recycled before the adapter
            // is swapped in.
            recyclerView.swapAdapter(wdywAdapter, false)
        }
    }

    @AfterInject
    fun init() {
        // With no base activity, the adapter is never registered as an observer.
        baseActivity?.lifecycle?.apply {
            addObserver(wdywAdapter)
        }
    }

    @AfterViews
    fun initViews() {
        title.text = context.getString(R.string.WhereDidYouWatch)
        recyclerView.setHasFixedSize(true)
        recyclerView.isNestedScrollingEnabled = false
        setListLayoutManager()
    }

    override fun recycle(adapter: KBaseAdapter<RestEntity, *>) {
        super.recycle(adapter)
        this.recyclerView?.adapter = null
    }
}
