/*
 * Shows where an episode can be watched, either as a horizontal RecyclerView or as an empty-state
 * text when the entity has no sources. initViews sets up the layout manager, the spacing and a
 * drag listener once per inflation. bind toggles visibility, feeds the sources to the injected
 * KAffiliationsAdapter and, after the next layout pass, stores the range of fully visible items on
 * the adapter. The scroll listener reads the inherited mEntry when a drag starts, so it tracks
 * whichever entity is bound at that moment.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KAffiliationsAdapter
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.widget.LinearLayoutManagerWrapper

import kotlinx.android.synthetic.main.episode_info_affiliations_view.view.*

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.episode_info_affiliations_view)
open class KEpisodeInfoAffiliationsView(context: Context) : KEntityLayoutManagerItemView(context) {
    @Bean
    lateinit var affiliationsAdapter: KAffiliationsAdapter

    override fun bind(adapter: KBaseAdapter<RestEntity, *>, position: Int,
                      entry: KBaseAdapter.Entry<RestEntity>?) {
        super.bind(adapter, position, entry)
        entry?.data?.let { episode ->
            if (episode.whereToWatchSources.isEmpty()) {
                whereToWatchEmptyText.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
                return
            }
            whereToWatchEmptyText.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
            (episode as? RestNewEpisode)?.let {
                affiliationsAdapter.entity = episode
                affiliationsAdapter.bind(episode.whereToWatchSources)
            }
            recyclerView.swapAdapter(affiliationsAdapter, false)
            // Once laid out, record which items are fully visible
            recyclerView.post {
                // The post waits until the list has laid out the new items. If items 0 to 2 fit
                // entirely, this stores first 0 and last 2; the fallback to 0 applies only when lm
                // is null.
                affiliationsAdapter.firstVisible = lm?.findFirstCompletelyVisibleItemPosition()?:0
                affiliationsAdapter.lastVisible = lm?.findLastCompletelyVisibleItemPosition()?:0
            }
        }
    }

    @AfterViews
    fun initViews() {
        lm = LinearLayoutManagerWrapper(context, RecyclerView.HORIZONTAL, false)
        recyclerView.layoutManager = lm
        recyclerView.setHasFixedSize(true)
        recyclerView.isNestedScrollingEnabled = false
        ItemDecorations.horizontal(context)
                .first(R.drawable.item_decoration_medium_big_horizontal_transparent_spacing)
                .type(3, R.drawable.item_decoration_horizontal_transparent_spacing8)
                .last(R.drawable.item_decoration_medium_big_horizontal_transparent_spacing).let {
                    recyclerView.addItemDecoration(it.create())
                }
        // The listener is added once per inflation and survives every later bind.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only the start of a drag is logged, once per swipe.
                if (newState != RecyclerView.SCROLL_STATE_DRAGGING) return
                mEntry?.data?.let {
                    // Each drag sends its own deep copy of the event parameters along with the
                    // entity currently bound.
                    trackingHelper.track("epi-where_to_watch_swiped", eventParam.deepCopy(), it)
                }
            }
        })
    }

    override fun recycle(adapter: KBaseAdapter<RestEntity, *>) {
        super.recycle(adapter)
        this.recyclerView?.adapter = null
    }
}
