/*
 * Shows a poll attached to an episode entry: a cover image, the question and a vertical list of
 * choices backed by an injected KPollChoicesAdapter. initViews runs after inflation and sets up
 * the layout manager and decorations. The adapter is plugged into the RecyclerView on attach and
 * removed on detach. bind computes percentages, loads the content, binds the adapter and then
 * restores the layout manager state this view saved in its last recycle call, so scroll position
 * survives reuse by the outer list.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.os.Parcelable

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KPollChoicesAdapter
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.model.RestNewPoll
import com.lantatia.tvshowtime.widget.BaseImageView_
import com.lantatia.tvshowtime.widget.BaseTextView_
import com.lantatia.tvshowtime.widget.LinearLayoutManagerWrapper

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.episode_info_poll_view)
open class KEpisodeInfoPollView(context: Context) : KEntityItemView(context) {

    /**
     * Stays null until initViews runs, so the safe calls in bind and recycle do nothing before
     * then.
     */
    private var lm: LinearLayoutManager? = null
    /**
     * Holds the state saved by recycle; it is null until this view has been recycled once.
     */
    private var mLayoutManagerState: Parcelable? = null

    @Bean
    lateinit var choicesAdapter: KPollChoicesAdapter

    override fun bind(adapter: KBaseAdapter<RestEntity, *>, position: Int, entry: KBaseAdapter.Entry<RestEntity>?) {
        super.bind(adapter, position, entry)
        entry?.data?.let { data ->
            if (data is RestNewEpisode) {
                // The poll comes from the entry's customData, not its data. Without a RestNewPoll
                // there, the content is left untouched but the saved state is still restored
                // below.
                entry?.customData?.let { customData ->
                    if (customData is RestNewPoll) {
                        // Runs before choicesAdapter.bind, so whatever it computes is already on
                        // the poll when the adapter receives it.
                        customData.computePercentages()
                        GlideApp.with(context).load(customData.cover_landscape?.url).fanart()
                                .into(findViewById<BaseImageView_>(R.id.pollImage))
                        findViewById<BaseTextView_>(R.id.pollQuestion).text = customData.title
                        choicesAdapter.bind(data, customData)
                    }
                }
                // Restoring after the adapter is bound lets the layout manager apply the position
                // to the new choices.
                lm?.onRestoreInstanceState(mLayoutManagerState)
            }
        }
    }

    @AfterViews
    fun initViews() {
        // Vertical and not reversed.
        lm = LinearLayoutManagerWrapper(context, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = lm
        findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        // With nested scrolling off, the choices list does not take part in nested scrolling with
        // a scrolling parent.
        findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
        // Uses the spacing drawable for type 3 and no drawable after the last item.
        val decoration = ItemDecorations.vertical(context)
                .type(3, R.drawable.item_decoration_vertical_transparent_spacing8)
                .last(R.drawable.item_decoration_none)
                .create()
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(decoration)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The adapter is attached here rather than in initViews, paired with clearing it on
        // detach. The false argument keeps existing item views instead of removing and recycling
        // them before the swap.
        findViewById<RecyclerView>(R.id.recyclerView).swapAdapter(choicesAdapter, false)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing the adapter unregisters this RecyclerView from choicesAdapter while the view is
        // off screen.
        findViewById<RecyclerView>(R.id.recyclerView)?.adapter = null
    }

    override fun recycle(adapter: KBaseAdapter<RestEntity, *>) {
        super.recycle(adapter)
        // Saved here so the next bind of this view can restore it.
        mLayoutManagerState = lm?.onSaveInstanceState()
    }
}
