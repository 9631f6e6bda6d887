/*
 * Discover section row that holds a horizontal, nested RecyclerView of shows and loads more shows
 * as the user scrolls near the end. The views are set up once after inflation. Each bind fills the
 * shared showsAdapter with the section's shows and filters, swaps it in, restores any saved scroll
 * position and replaces the scroll listener. recycle saves the layout manager state under the
 * section's hashCode before it detaches the adapter, so a section that is bound again resumes
 * where it left off. The See all button opens the explore screen with the section's filters.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KExploreActivity_
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KDiscoverShowsAdapter
import com.lantatia.tvshowtime.model.DiscoverSection
import com.lantatia.tvshowtime.widget.LinearLayoutManagerWrapper
import com.lantatia.tvshowtime.widget.TZTextView

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.discover_shows_view)
open class KDiscoverShowsView(context: Context) : KDiscoverSectionItemView(context) {
    @Bean
    lateinit var showsAdapter: KDiscoverShowsAdapter
    /**
     * Saved scroll positions per section, keyed by hashCode. recycle writes them and bind reads
     * them, so sections with equal hashes share one entry.
     */
    private val mLayoutManagerStates = HashMap<Int, Parcelable>()
    private var lm: LinearLayoutManager? = null
    /**
     * Kept so the next bind can remove it first. Otherwise the listeners would stack and each one
     * would request pages.
     */
    private var mScrollListener: RecyclerView.OnScrollListener? = null

    @AfterViews
    fun initViews() {
        lm = LinearLayoutManagerWrapper(context, LinearLayoutManager.HORIZONTAL, false)
        val discoverShows = findViewById(R.id.discoverShows) as RecyclerView
        discoverShows.layoutManager = lm
        (findViewById(R.id.discoverShows) as RecyclerView).setHasFixedSize(true)
        (findViewById(R.id.discoverShows) as RecyclerView).isNestedScrollingEnabled = false
        // Wider spacing goes before the first item and after the last one, with normal spacing
        // between data items.
        val decor = ItemDecorations.horizontal(context)
                .first(R.drawable.item_decoration_big_horizontal_transparent_spacing)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_DATA, R.drawable.item_decoration_horizontal_transparent_spacing)
                .last(R.drawable.item_decoration_big_horizontal_transparent_spacing)
                .create()
        (findViewById(R.id.discoverShows) as RecyclerView).addItemDecoration(decor)
    }

    override fun bind(adapter: KBaseAdapter<DiscoverSection, *>, position: Int, entry: KBaseAdapter.Entry<DiscoverSection>?) {
        super.bind(adapter, position, entry)
        if (entry != null) {
            val data = entry.data
            if (data != null) {
                val title = findViewById(R.id.discoverShowsTitle) as TZTextView
                title.text = data.title
                showsAdapter.bind(data.shows.toMutableList(), data.filters)
                (findViewById(R.id.discoverShows) as RecyclerView).swapAdapter(showsAdapter, false)
                // The state is restored after the adapter swap so the saved position applies to
                // the new items.
                val state = mLayoutManagerStates[data.hashCode()]
                if (state != null && lm != null) {
                    lm!!.onRestoreInstanceState(state)
                }
                mScrollListener?.let { (findViewById(R.id.discoverShows) as RecyclerView).removeOnScrollListener(it) }
                val listener = object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        val lastVisibleItem = (if (lm == null) 0 else lm?.findLastVisibleItemPosition()) as Int
                        val totalItemCount = (if (lm == null) 0 else lm?.getItemCount()) as Int
                        // Load the next page when within 6 items of the end
                        if (showsAdapter.hasMore && lastVisibleItem >= totalItemCount - 6) {
                            showsAdapter.loadNextPage()
                        }
                    }
                }
                mScrollListener = listener
                (findViewById(R.id.discoverShows) as RecyclerView).addOnScrollListener(listener)
            }
        }
    }

    /**
     * Saves state under the same hashCode key that bind reads, then detaches the adapter.
     */
    override fun recycle(adapter: KBaseAdapter<DiscoverSection, *>) {
        super.recycle(adapter)
        val data = mEntry?.data
        if (data != null && lm != null) {
            val listState = lm?.onSaveInstanceState()
            if (listState != null) {
                mLayoutManagerStates.put(data.hashCode(), listState)
            }
        }
        (findViewById(R.id.discoverShows) as RecyclerView?)?.adapter = null
    }

    /**
     * Uses the entry from the last bind. If there is none, the filters passed are null.
     */
    @Click
    fun btSeeAll() {
        val data = mEntry?.data
        KExploreActivity_.intent(context).filters(data?.filters).start()
    }

}
