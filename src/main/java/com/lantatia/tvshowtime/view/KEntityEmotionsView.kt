/*
 * Shows the "how did you feel" emotion grid for a movie or episode as one row of an entity list.
 * The row hosts a nested RecyclerView with a four-column GridLayoutManager, and its cells come
 * from an injected KEmotionsAdapter. The adapter is registered as a lifecycle observer of the
 * hosting activity once injection finishes. The grid and its spacing are set up once after the
 * views inflate. Each bind sizes the cells from the screen width and swaps the adapter in, and
 * recycle detaches it again.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KEmotionsAdapter
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.util.UiUtils
import com.lantatia.tvshowtime.widget.GridSpacingItemDecoration
import kotlinx.android.synthetic.main.entity_cell_recyclerview_view.view.*
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup
import org.greenrobot.eventbus.EventBus

@EViewGroup(R.layout.entity_cell_recyclerview_view)
open class KEntityEmotionsView(context: Context) : KEntityLayoutManagerItemView(context) {
    @Bean
    lateinit var emotionsAdapter: KEmotionsAdapter
    @EventBusGreenRobot
    lateinit var bus: EventBus
    /**
     * Column count, shared by the layout manager, the spacing decoration and the cell-width
     * formula.
     */
    val NB_ITEMS_PER_ROW = 4

    /**
     * Runs after injection, so emotionsAdapter is set here; if baseActivity is null, the adapter
     * is not registered.
     */
    @AfterInject
    fun init() {
        baseActivity?.lifecycle?.addObserver(emotionsAdapter)
    }

    /**
     * Runs once per view after inflation, so the decoration below is added only once and does not
     * stack across binds.
     */
    @AfterViews
    fun initViews() {
        recyclerView.setHasFixedSize(true)
        // The grid sits inside a scrolling list, so it does not scroll on its own.
        recyclerView.isNestedScrollingEnabled = false
        setGridLayoutManager()
        initViewsForGrid()
    }

    private fun initViewsForGrid() {
        constraintLayout.setPadding(0, resources.getDimensionPixelSize(R.dimen.medium_big_item_spacing), 0, 0)

        val padding = resources.getDimensionPixelSize(R.dimen.semi_big_item_spacing)
        recyclerView.setPadding(padding, 0, padding, 0)

        val t = resources.getDimensionPixelSize(R.dimen.item_spacing8)
        val b = resources.getDimensionPixelSize(R.dimen.item_spacing)
        val l = resources.getDimensionPixelSize(R.dimen.item_spacing8)
        val lp = recyclerView.layoutParams as FrameLayout.LayoutParams
        lp.setMargins(l, t, l, b)
        recyclerView.layoutParams = lp
    }

    private fun setGridLayoutManager() {
        val manager = GridLayoutManager(context, NB_ITEMS_PER_ROW)
        // Also stored in lm, the field inherited from KEntityLayoutManagerItemView.
        lm = manager
        recyclerView.layoutManager = lm
        recyclerView.addItemDecoration(GridSpacingItemDecoration(
                NB_ITEMS_PER_ROW,
                resources.getDimensionPixelSize(R.dimen.item_spacing8),
                0,
                GridSpacingItemDecoration.SPACING_TYPE.INSIDE,
                manager))
    }

    /**
     * Movies and episodes differ only in the title string. Any other entity type leaves the title
     * and sizing untouched but still swaps the adapter in.
     */
    override fun bind(adapter: KBaseAdapter<RestEntity, *>, position: Int, item: KBaseAdapter.Entry<RestEntity>?) {
        super.bind(adapter, position, item)
        item?.data?.let { entity ->
            when (entity) {
                is RestMovie            -> {
                    // Until emotions_plus is present and votes are retrieved, the grid is
                    // INVISIBLE, so it keeps its space, and the loading view shows.
                    val hasVotedEmotions = entity.emotions_plus != null && entity.votes_retrieved
                    title.text = resources.getString(R.string.HowDidYouFeelMovie)
                    recyclerView.visibility = if (hasVotedEmotions) View.VISIBLE else View.INVISIBLE
                    loading.visibility = if (hasVotedEmotions) View.GONE else View.VISIBLE
                    val nbItemsPerRow = NB_ITEMS_PER_ROW
                    val padding = context.resources.getDimensionPixelSize(R.dimen.big_item_spacing)
                    val containerPadding = context.resources.getDimensionPixelSize(R.dimen.medium_big_item_spacing)
                    val space = context.resources.getDimensionPixelSize(R.dimen.item_spacing8)
                    // Example: screen 1080, padding 48, containerPadding 32, space 16 gives (1080
                    // − 96 − 64 − 48) / 4 = 218 px per cell. The integer division drops any
                    // remainder.
                    val screenWidth = UiUtils.getScreenWidth(context)
                    // Width left for each cell once paddings and gaps between cells are removed
                    val itemWidth = (screenWidth - padding * 2 - containerPadding * 2 - (nbItemsPerRow - 1) * space) / nbItemsPerRow
                    emotionsAdapter.bind(entity, itemWidth)
                }

                is RestNewEpisode -> {
                    val hasVotedEmotions = entity.emotions_plus != null && entity.votes_retrieved
                    title.text = resources.getString(R.string.HowDidYouFeelEpisode)
                    recyclerView.visibility = if (hasVotedEmotions) View.VISIBLE else View.INVISIBLE
                    loading.visibility = if (hasVotedEmotions) View.GONE else View.VISIBLE
                    val nbItemsPerRow = NB_ITEMS_PER_ROW
                    val padding = context.resources.getDimensionPixelSize(R.dimen.big_item_spacing)
                    val containerPadding = context.resources.getDimensionPixelSize(R.dimen.medium_big_item_spacing)
                    val space = context.resources.getDimensionPixelSize(R.dimen.item_spacing8)
                    val screenWidth = UiUtils.getScreenWidth(context)
                    val itemWidth = (screenWidth - padding * 2 - containerPadding * 2 - (nbItemsPerRow - 1) * space) / nbItemsPerRow
                    emotionsAdapter.bind(entity, itemWidth)
                }
            }
            recyclerView.recycledViewPool.setMaxRecycledViews(3, emotionsAdapter.itemCount)
            // With false, the current item views are kept rather than removed and recycled when
            // the adapter is swapped in.
            recyclerView.swapAdapter(emotionsAdapter, false)
        }
    }

    override fun recycle(adapter: KBaseAdapter<RestEntity, *>) {
        super.recycle(adapter)
        // The safe call covers a view whose synthetic recyclerView is not available. Clearing the
        // adapter unhooks the shared KEmotionsAdapter from this grid.
        recyclerView?.let {
            it.adapter = null
        }
    }
}
