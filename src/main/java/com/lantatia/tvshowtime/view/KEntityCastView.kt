/*
 * Shows an entity's characters as a horizontal list of cast cards, or an empty-state text when
 * there are none. bind first gives the entity to the injected cast adapter, then fills the adapter
 * with characters for shows and movies and swaps it into the recycler view. init registers the
 * adapter as an observer of the host activity's lifecycle. initViews sets up the horizontal layout
 * and spacing, and recycle detaches the adapter.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KCastCardsAdapter
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.widget.LinearLayoutManagerWrapper

import kotlinx.android.synthetic.main.entity_cast_view.view.*

import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.entity_cast_view)
open class KEntityCastView(context: Context) : KEntityLayoutManagerItemView(context) {

    @Bean
    lateinit var castAdapter: KCastCardsAdapter

    override fun bind(adapter: KBaseAdapter<RestEntity, *>, position: Int, entry: KBaseAdapter.Entry<RestEntity>?) {
        super.bind(adapter, position, entry)
        entry?.let {
            it.data?.let {
                // The entity is assigned before the emptiness check, so the adapter holds the
                // current entity even when the list is hidden.
                castAdapter.entity = it
                if (it.characters.isEmpty()) {
                    recyclerView.visibility = View.GONE
                    castEmptyText.visibility = View.VISIBLE
                    // Returns before the swap, leaving the adapter's earlier characters in place.
                    return
                }
                recyclerView.visibility = View.VISIBLE
                castEmptyText.visibility = View.GONE
                // Entity types other than show and movie leave the adapter's previous characters
                // unchanged, and it is still swapped in.
                when (it) {
                    is RestNewTvShow -> castAdapter.bind(it.characters)
                    is RestMovie -> castAdapter.bind(it.characters)
                }
                // Passing false keeps the existing item views instead of removing and recycling
                // them.
                recyclerView.swapAdapter(castAdapter, false)
            }
        }
    }

    @AfterInject
    fun init() {
        // Runs after injection, so castAdapter is set by this point; if there is no baseActivity
        // or lifecycle, no observer is registered.
        baseActivity?.lifecycle?.addObserver(castAdapter)
    }

    @AfterViews
    fun initViews() {
        lm = LinearLayoutManagerWrapper(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = lm
        recyclerView.setHasFixedSize(true)
        recyclerView.isNestedScrollingEnabled = false
        // The first and last items get the medium-big spacing drawable; type 3 uses the
        // semi-spacing drawable here.
        val dec = ItemDecorations.horizontal(context).
                first(R.drawable.item_decoration_medium_big_horizontal_transparent_spacing).
                type(3, R.drawable.item_decoration_horizontal_transparent_semi_spacing).
                last(R.drawable.item_decoration_medium_big_horizontal_transparent_spacing).create()
        recyclerView.addItemDecoration(dec)
    }

    override fun recycle(adapter: KBaseAdapter<RestEntity, *>) {
        super.recycle(adapter)
        // Safe call, so recycle works even when recyclerView is null.
        recyclerView?.adapter = null
    }

}
