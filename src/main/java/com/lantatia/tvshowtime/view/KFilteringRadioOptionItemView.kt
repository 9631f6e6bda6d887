/*
 * Shows one filter category as a vertical list of radio-style values, using the same row layout as
 * the horizontal list variant. The nested list's margins are cleared, and dividers separate the
 * values, with none drawn after the last one. As in the list variant, the layout manager's scroll
 * state is saved on recycle into this view instance and restored on the next bind. Until initViews
 * has run after inflation, lm is null and both the save and the restore do nothing.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.os.Parcelable
import android.widget.LinearLayout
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
open class KFilteringRadioOptionItemView(context: Context) : KFilteringOptionCategoryItemView(context)
{
    private var lm: LinearLayoutManager? = null
    private var mLayoutManagerState: Parcelable? = null

    override
    fun bind(adapter: KBaseAdapter<FilteringOption, *>, position: Int, entry: KBaseAdapter.Entry<FilteringOption>?)
    {
        super.bind(adapter, position, entry)
        // The restore comes after super.bind so that it applies to the nested adapter's new
        // contents.
        lm?.onRestoreInstanceState(mLayoutManagerState)
    }

    @AfterViews
    fun initViews()
    {
        // The cast requires the RecyclerView to sit in a LinearLayout in item_filtering_option.
        // Any other parent type throws a ClassCastException here.
        val layout = findViewById<RecyclerView>(R.id.recyclerView).layoutParams as LinearLayout.LayoutParams
        // The margins on the shared layout are zeroed only for this variant. The parameters object
        // is changed in place.
        layout.setMargins(0, 0, 0, 0)
        lm = LinearLayoutManagerWrapper(context, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = lm
        findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
        // Dividers go only between radio-value items. last() swaps in the empty drawable for the
        // final item, so no line is drawn below it.
        val dec = ItemDecorations.vertical(context)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_RADIO_FILTERING_OPTION_VALUE, R.drawable.item_decoration_vertical_divider)
                .last(R.drawable.item_decoration_none)
                .create()
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(dec)
    }

    override
    fun recycle(adapter: KBaseAdapter<FilteringOption, *>)
    {
        super.recycle(adapter)
        // The saved state stays with this view instance and is restored on its next bind.
        mLayoutManagerState = lm?.onSaveInstanceState()
    }
}
