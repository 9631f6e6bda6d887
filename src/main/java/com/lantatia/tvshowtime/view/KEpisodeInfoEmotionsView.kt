/*
 * Shows an episode's emotion choices, either as a 4-column grid or as a horizontal row, with a
 * loading wheel until the data is ready. The layout is chosen once, at inflation, from
 * episode_emotions_layout: the value "grid" selects the grid, and any other value, null included,
 * selects the row. Each bind switches between the list and the wheel, passes the episode to
 * emotionsAdapter and restores the scroll state that recycle saved. A KEmotionVoteScrollEvent for
 * the bound episode smooth-scrolls the list to the event's position. As in the characters view,
 * the adapter is put back on attach and cleared on detach.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.os.Parcelable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View

import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.pnikosis.materialishprogress.ProgressWheel
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.ApptimizeVariables
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KEmotionsAdapter
import com.lantatia.tvshowtime.event.KEmotionVoteScrollEvent
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.widget.GridSpacingItemDecoration
import com.lantatia.tvshowtime.widget.LinearLayoutManagerWrapper
import com.lantatia.tvshowtime.widget.TZTextView

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@EViewGroup(R.layout.episode_info_emotions_view)
open class KEpisodeInfoEmotionsView(context: Context) : KEpisodeItemView(context) {
    
    @EventBusGreenRobot
    lateinit var bus: EventBus
    
    @AfterViews
    protected fun initViews() {
        // If emotions_title gives null, the title falls back to the HowWasItEpisode string
        // resource.
        findViewById<TZTextView>(R.id.title)!!.text = ApptimizeVariables.emotions_title.value()?: resources.getString(R.string.HowWasItEpisode)
        findViewById<RecyclerView>(R.id.recyclerView)!!.setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recyclerView)!!.isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.recyclerView)!!.swapAdapter(emotionsAdapter, false)
        
        when (ApptimizeVariables.episode_emotions_layout.value()) {
            "grid" -> {
                setGridLayoutManager()
                val small_item_spacing = resources.getDimensionPixelSize(R.dimen.medium_big_item_spacing)
                // Grid: the outer view gets only top padding, the list gets semi-big side padding,
                // and the margins below add 8 on the top and both sides plus item_spacing at the
                // bottom.
                findViewById<ConstraintLayout>(R.id.emotionsView)!!.setPadding(0, small_item_spacing, 0, 0)
                val item_spacing8 = resources.getDimensionPixelSize(R.dimen.semi_big_item_spacing)
                findViewById<RecyclerView>(R.id.recyclerView)!!.setPadding(item_spacing8, 0, item_spacing8, 0)
                
                val top = resources.getDimensionPixelSize(R.dimen.item_spacing8)
                val bottom = resources.getDimensionPixelSize(R.dimen.item_spacing)
                val left = resources.getDimensionPixelSize(R.dimen.item_spacing8)
                // The cast requires the RecyclerView's layout params to be
                // ConstraintLayout.LayoutParams. Assigning them back afterwards applies the
                // changed margins.
                val lp = findViewById<RecyclerView>(R.id.recyclerView)!!.layoutParams as ConstraintLayout.LayoutParams
                lp.setMargins(left, top, left, bottom)
                findViewById<RecyclerView>(R.id.recyclerView)!!.layoutParams = lp
            }
            else -> {
                setListLayoutManager()
                val small_item_spacing = resources.getDimensionPixelSize(R.dimen.medium_big_item_spacing)
                val bottom = resources.getDimensionPixelSize(R.dimen.medium_big_item_spacing)
                findViewById<ConstraintLayout>(R.id.emotionsView)!!.setPadding(0, small_item_spacing, 0, bottom)
                // Row: the list's own padding is reset to zero so the item decorations alone set
                // the end gaps. The outer view gets medium-big padding at the top and bottom.
                findViewById<RecyclerView>(R.id.recyclerView)!!.setPadding(0, 0, 0, 0)
                val top = resources.getDimensionPixelSize(R.dimen.big_plus_item_spacing)
                val lp = findViewById<RecyclerView>(R.id.recyclerView)!!.layoutParams as ConstraintLayout.LayoutParams
                lp.setMargins(0, top, 0, 0)
                findViewById<RecyclerView>(R.id.recyclerView)!!.layoutParams = lp
            }
        }
    }
    
    private fun setGridLayoutManager() {
        // The 4 here must match the span count given to GridSpacingItemDecoration below, or the
        // computed spacing will not line up with the columns.
        val gridLayoutManager = GridLayoutManager(context, 4)
        // GridLayoutManager is a subclass of LinearLayoutManager, so lm can hold either manager,
        // and the same save and restore code works for both layouts.
        lm = gridLayoutManager
        findViewById<RecyclerView>(R.id.recyclerView)!!.layoutManager = lm
        val spacing = resources.getDimensionPixelSize(R.dimen.item_spacing8)
        val decoration = GridSpacingItemDecoration(4, spacing, GridSpacingItemDecoration.SPACING_TYPE.INSIDE, gridLayoutManager)
        findViewById<RecyclerView>(R.id.recyclerView)!!.addItemDecoration(decoration)
    }
    
    private fun setListLayoutManager() {
        lm = LinearLayoutManagerWrapper(context, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.recyclerView)!!.layoutManager = lm
        
        // This uses the same end and between-item spacing as the characters row.
        val decoration = ItemDecorations.horizontal(context)
                .first(R.drawable.item_decoration_medium_big_horizontal_transparent_spacing)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_DATA, R.drawable.item_decoration_horizontal_transparent_spacing8)
                .last(R.drawable.item_decoration_medium_big_horizontal_transparent_spacing)
                .create()
        findViewById<RecyclerView>(R.id.recyclerView)!!.addItemDecoration(decoration)
    }
    
    @Bean
    lateinit var emotionsAdapter: KEmotionsAdapter
    
    private var lm: LinearLayoutManager? = null
    private var mLayoutManagerState: Parcelable? = null
    
    override fun bind(adapter: KBaseAdapter<RestNewEpisode, *>, position: Int, entry: KBaseAdapter.Entry<RestNewEpisode>?) {
        super.bind(adapter, position, entry)
        val episode = entry?.data
        if (episode != null) {
            // For example, emotions_plus present but votes_retrieved false gives show = false: the
            // list is INVISIBLE and so keeps its space, and the wheel is shown.
            val show = episode.emotions_plus != null && episode.votes_retrieved
            findViewById<RecyclerView>(R.id.recyclerView)!!.visibility = if (show) View.VISIBLE else View.INVISIBLE
            findViewById<ProgressWheel>(R.id.loading)!!.visibility = if (show) View.GONE else View.VISIBLE
            emotionsAdapter.bind(episode)
            // Unlike the characters view, the saved state is restored on every bind. It is null
            // until recycle has run once.
            lm?.onRestoreInstanceState(mLayoutManagerState)
        }
    }
    
    override fun recycle(adapter: KBaseAdapter<RestNewEpisode, *>) {
        super.recycle(adapter)
        mLayoutManagerState = if (lm != null) lm!!.onSaveInstanceState() else null
    }
    
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        findViewById<RecyclerView>(R.id.recyclerView)!!.swapAdapter(emotionsAdapter, false)
    }
    
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (findViewById<RecyclerView>(R.id.recyclerView) != null) findViewById<RecyclerView>(R.id.recyclerView)!!.adapter = null
    }
    
    @Subscribe
    fun onEmotionVoteScrollEvent(event: KEmotionVoteScrollEvent) {
        // The position is passed on without a bounds check. The event is ignored when nothing is
        // bound or its episode id differs from the bound one.
        val newPos = event.position
        val eId = event.episode.id
        val mEntry = mEntry
        val data = mEntry?.data
        if (data != null) {
            if (eId == data.id) {
                if (findViewById<RecyclerView>(R.id.recyclerView) != null) findViewById<RecyclerView>(R.id.recyclerView)!!.smoothScrollToPosition(newPos)
            }
        }
    }
}
