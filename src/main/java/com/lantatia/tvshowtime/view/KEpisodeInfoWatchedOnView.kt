/*
 * Shows where an episode can be watched as a horizontal list of sources. Each item's width is
 * computed so that all sources fit across the screen. initViews sets up the RecyclerView, adapter
 * and spacing once. bind computes the width and passes it with the episode to
 * KWatchedOnSourcesAdapter. Scroll state is saved in recycle and restored in bind, and the adapter
 * is dropped on detach and swapped back on attach.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KWatchedOnSourcesAdapter
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.util.UiUtils
import com.lantatia.tvshowtime.widget.LinearLayoutManagerWrapper
import com.lantatia.tvshowtime.widget.TZTextView
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.episode_info_recyclerview_view)
open class KEpisodeInfoWatchedOnView : KEpisodeItemView {
    @Bean lateinit var sourcesAdapter: KWatchedOnSourcesAdapter
    private var lm: LinearLayoutManager? = null
    private var mLayoutManagerState: Parcelable? = null

    constructor(context: Context) : super(context) {
    }

    @AfterViews
    protected fun initViews() {
        (findViewById(R.id.title) as TZTextView).text = context.getString(R.string.WhereDidYouWatch)

        lm = LinearLayoutManagerWrapper(context, LinearLayoutManager.HORIZONTAL, false)
        (findViewById(R.id.recyclerView) as RecyclerView).setLayoutManager(lm)
        (findViewById(R.id.recyclerView) as RecyclerView).setHasFixedSize(true)
        (findViewById(R.id.recyclerView) as RecyclerView).isNestedScrollingEnabled = false
        (findViewById(R.id.recyclerView) as RecyclerView).swapAdapter(sourcesAdapter, false)

        // The first and last items get medium-big spacing, and the gaps between sources use the
        // item_spacing8 drawable. These match the offsets subtracted in bind.
        val decoration = ItemDecorations.horizontal(context)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_DATA, R.drawable.item_decoration_horizontal_transparent_spacing8)
                .first(R.drawable.item_decoration_medium_big_horizontal_transparent_spacing)
                .last(R.drawable.item_decoration_medium_big_horizontal_transparent_spacing)
                .create()

        (findViewById(R.id.recyclerView) as RecyclerView).addItemDecoration(decoration)
    }

    override fun bind(adapter: KBaseAdapter<RestNewEpisode, *>, position: Int,
                      entry: KBaseAdapter.Entry<RestNewEpisode>?) {
        super.bind(adapter, position, entry)

        val data = entry?.data

        if (data == null)
            return

        val count = data.watched_on_sources.size
        val bigitem_offset = context.resources.getDimensionPixelSize(R.dimen.big_item_spacing)
        val mediumbigitem_offset = context.resources.getDimensionPixelSize(R.dimen.medium_big_item_spacing)
        val item_offset = context.resources.getDimensionPixelSize(R.dimen.item_spacing8)
        // The width per source is the screen width minus two big margins, two medium-big margins
        // and count-1 gaps, split evenly with integer division. For example, 1080 px with offsets
        // of 16, 12 and 8 and three sources gives (1080-32-24-16)/3 = 336.
        val real_width = (UiUtils.getScreenWidth(context) - bigitem_offset*2 - mediumbigitem_offset*2 - item_offset*(count-1)) / count

        sourcesAdapter.bind(data, real_width)
        // Restores the scroll offset saved in recycle.
        lm?.onRestoreInstanceState(mLayoutManagerState)
    }

    override fun recycle(adapter: KBaseAdapter<RestNewEpisode, *>) {
        super.recycle(adapter)
        mLayoutManagerState = lm?.onSaveInstanceState()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (findViewById(R.id.recyclerView) as RecyclerView).swapAdapter(sourcesAdapter, false)
    }

    /**
     * Detach clears the adapter and attach sets it back, so the list holds no adapter while it is
     * off the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        findViewById<RecyclerView>(R.id.recyclerView)?.let { it.adapter = null }
    }
}
