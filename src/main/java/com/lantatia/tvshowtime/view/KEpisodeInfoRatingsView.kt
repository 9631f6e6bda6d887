/*
 * Shows a horizontal list of rating choices for an episode, under a title that an Apptimize
 * variable can override. initViews sets up the RecyclerView once after injection. bind then
 * switches between the list and a loading indicator and passes the episode to KRatingsAdapter. The
 * layout manager's scroll state is saved in recycle and restored in the next bind. The adapter is
 * removed from the list while the view is off the window and set back when it returns.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.lantatia.tvshowtime.ApptimizeConstants
import com.lantatia.tvshowtime.ApptimizeVariables
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KRatingsAdapter
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.widget.LinearLayoutManagerWrapper
import com.lantatia.tvshowtime.widget.TZTextView
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.episode_info_ratings_view)
open class KEpisodeInfoRatingsView : KEpisodeItemView {
    @Bean lateinit var ratingsAdapter: KRatingsAdapter
    private var lm: LinearLayoutManager? = null
    /**
     * Holds the scroll position from recycle until the next bind; it stays null until the first
     * recycle.
     */
    private var mLayoutManagerState: Parcelable? = null

    constructor(context: Context) : super(context) {
    }

    @AfterViews
    protected fun initViews() {
        (findViewById(R.id.title) as TZTextView).text = ApptimizeVariables.ratings_title.value() ?: resources.getString(R.string.RateThisEpisode)

        lm = LinearLayoutManagerWrapper(context, LinearLayoutManager.HORIZONTAL, false)
        (findViewById(R.id.recyclerView) as RecyclerView).setLayoutManager(lm)
        (findViewById(R.id.recyclerView) as RecyclerView).setHasFixedSize(true)
        (findViewById(R.id.recyclerView) as RecyclerView).isNestedScrollingEnabled = false
        (findViewById(R.id.recyclerView) as RecyclerView).swapAdapter(ratingsAdapter, false)
        // Spacing decorations are added only for rating styles outside the stars array, so star
        // styles lay out without the extra gaps.
        if (!ApptimizeConstants.VALUE_STARS_ARRAY.contains(ApptimizeVariables.episode_ratings_style.value()))
            addDecoration()
    }

    private fun addDecoration() {
        val decoration = ItemDecorations.horizontal(context)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_DATA, R.drawable.item_decoration_big_horizontal_transparent_spacing)
                .first(R.drawable.item_decoration_big_horizontal_transparent_spacing)
                .last(R.drawable.item_decoration_big_horizontal_transparent_spacing)
                .create()

        (findViewById(R.id.recyclerView) as RecyclerView).addItemDecoration(decoration)
    }

    override fun bind(adapter: KBaseAdapter<RestNewEpisode, *>, position: Int,
                      entry: KBaseAdapter.Entry<RestNewEpisode>?) {
        super.bind(adapter, position, entry)

        val data = entry?.data

        if (data == null)
            return

        // A null ratings_plus means ratings are not loaded yet. INVISIBLE keeps the list's space,
        // so the row height does not jump when they arrive.
        val hasRatings = data.ratings_plus != null
        findViewById<View>(R.id.recyclerView).visibility = if (hasRatings) View.VISIBLE else View.INVISIBLE
        findViewById<View>(R.id.loading).visibility = if (hasRatings) View.GONE else View.VISIBLE

        ratingsAdapter.bind(data)
        // Restoring after the adapter bind puts the list back at the offset saved when this view
        // was last recycled.
        lm?.onRestoreInstanceState(mLayoutManagerState)
    }

    override fun recycle(adapter: KBaseAdapter<RestNewEpisode, *>) {
        super.recycle(adapter)
        mLayoutManagerState = lm?.onSaveInstanceState()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (findViewById(R.id.recyclerView) as RecyclerView).swapAdapter(ratingsAdapter, false)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing the adapter here pairs with the swapAdapter in onAttachedToWindow. The ?.
        // handles findViewById returning null.
        findViewById<View>(R.id.recyclerView)?.let { (it as RecyclerView).adapter = null }
    }
}
