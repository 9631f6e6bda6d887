/*
 * Shows one filter category as a label above a horizontally scrolling list of its values, and
 * relies on the inherited bind to fill the nested adapter. The nested list's scroll position is
 * kept in this view instance. It is saved when the row is recycled and handed back to the layout
 * manager on the next bind. initViews runs after the layout is inflated. Until then lm is null, so
 * the restore and save calls do nothing.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.model.FilteringOption
import com.lantatia.tvshowtime.widget.LinearLayoutManagerWrapper
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.item_filtering_option)
open class KFilteringListOptionItemView(context: Context) : KFilteringOptionCategoryItemView(context)
{
    /**
     * Created once in initViews and kept for the life of this view, so the saved state always
     * matches the manager it is restored into.
     */
    private var lm: LinearLayoutManager? = null
    private var mLayoutManagerState: Parcelable? = null

    override
    fun bind(adapter: KBaseAdapter<FilteringOption, *>, position: Int, entry: KBaseAdapter.Entry<FilteringOption>?)
    {
        super.bind(adapter, position, entry)
        // Runs after super.bind has handed the new values to the nested adapter, so the restored
        // position applies to the freshly bound list.
        lm?.onRestoreInstanceState(mLayoutManagerState)
    }

    @AfterViews
    fun initViews()
    {
        lm = LinearLayoutManagerWrapper(context, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = lm
        // The nested list's size is not expected to change when its adapter's contents change.
        findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        // Disabled so the inner list does not take part in the enclosing list's nested scrolling.
        findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
        // The spacing drawable goes only between items of the list-value view type; other view
        // types get no decoration.
        val dec = ItemDecorations.horizontal(context)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_LIST_FILTERING_OPTION_VALUE, R.drawable.item_decoration_big_horizontal_transparent_spacing)
                .create()
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(dec)
    }

    override
    fun recycle(adapter: KBaseAdapter<FilteringOption, *>)
    {
        super.recycle(adapter)
        // Captured before the row is reused, so the next bind can put the list back where it was.
        mLayoutManagerState = lm?.onSaveInstanceState()
    }
}
