/*
 * Shows where an entity can be watched, as a horizontal list of its watch sources, or an
 * empty-state text when no source is left after dropping those whose platform is "other". bind
 * fills the injected affiliations adapter, swaps it into the recycler view, and after layout
 * stores on the adapter which positions are fully visible. initViews must already have created the
 * horizontal layout manager and decorations, because bind's posted callback reads lm. recycle
 * detaches the adapter from the recycler view.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KAffiliationsAdapter
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.widget.LinearLayoutManagerWrapper

import kotlinx.android.synthetic.main.entity_affiliations_view.view.*

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.entity_affiliations_view)
open class KEntityAffiliationsView(context: Context) : KEntityLayoutManagerItemView(context) {

    /**
     * A single injected adapter instance per view; each bind refills this same instance rather
     * than creating a new one.
     */
    @Bean
    lateinit var affiliationsAdapter: KAffiliationsAdapter

    override fun bind(adapter: KBaseAdapter<RestEntity, *>, position: Int, entry: KBaseAdapter.Entry<RestEntity>?) {
        super.bind(adapter, position, entry)
        entry?.let {
            it.data?.let {
                // Checked after entries whose platform is "other" are filtered out.
                val shownSources = it.watch_sources.filterNot { it.platform == "other" }
                // The early return skips the adapter swap, so the hidden recycler view keeps
                // whatever the adapter held from an earlier bind.
                if (shownSources.isEmpty()) {
                    whereToWatchEmptyText.visibility = View.VISIBLE
                    recyclerView.visibility = View.GONE
                    return
                }
                whereToWatchEmptyText.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
                // Only show and movie entities refill the adapter; for any other entity type the
                // adapter is still swapped in with its previous sources.
                when (it) {
                    is RestNewTvShow -> {
                        affiliationsAdapter.entity = it
                        affiliationsAdapter.bind(it.watch_sources.filterNot { it.platform == "other" })
                    }
                    is RestMovie -> {
                        affiliationsAdapter.entity = it
                        affiliationsAdapter.bind(it.watch_sources.filterNot { it.platform == "other" })
                    }
                }
                // Passing false tells swapAdapter not to remove and recycle the item views it
                // already holds.
                recyclerView.swapAdapter(affiliationsAdapter, false)
                // Visible range is only known once the list has been laid out
                recyclerView.post {
                    // If lm is null both bounds become 0; if no item is completely visible, the
                    // layout manager returns -1 (NO_POSITION).
                    affiliationsAdapter.firstVisible = lm?.findFirstCompletelyVisibleItemPosition() ?: 0
                    affiliationsAdapter.lastVisible = lm?.findLastCompletelyVisibleItemPosition() ?: 0
                }
            }
        }
    }

    @AfterViews
    fun initViews() {
        // Horizontal and not reversed; it is stored in the inherited lm field that bind reads
        // later.
        lm = LinearLayoutManagerWrapper(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = lm
        recyclerView.setHasFixedSize(true)
        recyclerView.isNestedScrollingEnabled = false
        // The first and last items get the medium-big spacing drawable, and type 3 uses the
        // spacing8 drawable.
        val dec = ItemDecorations.horizontal(context).
                first(R.drawable.item_decoration_medium_big_horizontal_transparent_spacing).
                type(3, R.drawable.item_decoration_horizontal_transparent_spacing8).
                last(R.drawable.item_decoration_medium_big_horizontal_transparent_spacing).create()
        recyclerView.addItemDecoration(dec)
    }

    override fun recycle(adapter: KBaseAdapter<RestEntity, *>) {
        super.recycle(adapter)
        // Safe call, so recycle still completes when recyclerView is null.
        recyclerView?.adapter = null
    }

}
