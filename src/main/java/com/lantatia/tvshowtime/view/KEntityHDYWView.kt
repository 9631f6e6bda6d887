/*
 * A list cell that shows a titled grid filled by its own nested adapter. After injection, it
 * registers that adapter as an observer of the hosting activity's lifecycle. If there is no
 * activity, nothing is registered. Once the views are inflated, it sets the title, builds the grid
 * layout manager and sets the grid margins. Each bind passes the entry's data to the nested
 * adapter and swaps it into the inner list. Recycling detaches the adapter again.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KEntityHDYWAdapter
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.widget.GridSpacingItemDecoration
import kotlinx.android.synthetic.main.entity_cell_recyclerview_view.view.*
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.entity_cell_recyclerview_view)
open class KEntityHDYWView(context: Context) : KEntityLayoutManagerItemView(context) {

    @Bean
    lateinit var hdywAdapter: KEntityHDYWAdapter

    @AfterInject
    fun init() {
        baseActivity?.lifecycle?.addObserver(hdywAdapter)
    }

    /**
     * The grid has twice this many spans, six in all, so a cell can hold three wide items or six
     * narrow ones per row.
     */
    val NB_ITEMS_PER_ROW = 3

    @AfterViews
    fun initViews() {
        title.text = context.getString(R.string.HowDidYouWatch)
        recyclerView.setHasFixedSize(true)
        recyclerView.isNestedScrollingEnabled = false
        setGridLayoutManager()
        initViewsForGrid()
    }

    fun initViewsForGrid() {
        // This cast throws if the parent supplies params without margins. The existing params
        // object is changed in place and is not reassigned.
        val params = recyclerView.layoutParams as ViewGroup.MarginLayoutParams
        val top = resources.getDimensionPixelSize(R.dimen.big_plus_item_spacing)
        val bottom = resources.getDimensionPixelSize(R.dimen.item_spacing8)
        val leftRight = resources.getDimensionPixelSize(R.dimen.hdyw_grid_side_spacing)
        params.setMargins(leftRight, top, leftRight, bottom)
    }

    override fun recycle(adapter: KBaseAdapter<RestEntity, *>) {
        super.recycle(adapter)
        // Detaching the nested adapter on recycle stops a reused cell from showing the previous
        // entry's grid until the next bind.
        recyclerView?.adapter = null
    }

    fun setGridLayoutManager() {
        val count = NB_ITEMS_PER_ROW * 2
        val manager = GridLayoutManager(context, count)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Example with six spans: items of view type 3 take 2 spans, so three fit in a
                // row. Every other type takes 1 span, so up to six fit.
                return if (hdywAdapter.getItemViewType(position) == 3) {
                    2
                } else {
                    1
                }
            }
        }
        recyclerView.layoutManager = manager
        // The decoration receives the per-row count of 3, not the span count of 6. The spacing is
        // 8-based and placed between items only.
        recyclerView.addItemDecoration(GridSpacingItemDecoration(NB_ITEMS_PER_ROW, resources.getDimensionPixelSize(R.dimen.item_spacing8), 0, GridSpacingItemDecoration.SPACING_TYPE.INSIDE, manager))
        // A GridLayoutManager is a LinearLayoutManager, so it fits the inherited lm field.
        this.lm = manager
    }

    override fun bind(adapter: KBaseAdapter<RestEntity, *>, position: Int, entry: KBaseAdapter.Entry<RestEntity>?) {
        super.bind(adapter, position, entry)
        // A null entry or null data leaves the inner list exactly as it was.
        entry?.data?.let {
            hdywAdapter.bind(it)
            // Passing false asks RecyclerView not to remove and recycle the views already on
            // screen before the adapter is swapped in.
            recyclerView.swapAdapter(hdywAdapter, false)
        }
    }
}
