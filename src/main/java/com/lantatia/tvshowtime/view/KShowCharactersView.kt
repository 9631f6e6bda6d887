/*
 * Shows a show's cast as a horizontal strip of character cards inside a row of an outer list.
 * initViews configures the layout manager and spacing once. bind converts the show's characters
 * and hands them to the shared cards adapter. recycle saves the strip's scroll position and
 * detaches the adapter, so the next bind can restore that position. Unlike the affiliations strip,
 * it does not track which cards are visible.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager

import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KShowCharacterCardsAdapter
import com.lantatia.tvshowtime.model.RestNewCharacter
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.widget.LinearLayoutManagerWrapper
import kotlinx.android.synthetic.main.show_characters_view.view.*

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup

@EViewGroup(value = R.layout.show_characters_view)
open class KShowCharactersView(context: Context) : KShowItemView(context) {

    @Bean
    lateinit var charactersAdapter: KShowCharacterCardsAdapter

    /**
     * Held so that bind and recycle work on the same manager when restoring and saving scroll
     * state.
     */
    private var lm: LinearLayoutManager? = null

    @AfterViews
    protected fun initViews() {
        lm = LinearLayoutManagerWrapper(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = lm // set LayoutManager to RecyclerView
        recyclerView.setHasFixedSize(true)
        // Nested scrolling is turned off, so this inner strip does not pass its scrolls on to the
        // outer list.
        recyclerView.isNestedScrollingEnabled = false
        val decoration = ItemDecorations.horizontal(context)
                .first(R.drawable.item_decoration_super_big_horizontal_transparent_spacing)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_DATA, R.drawable.item_decoration_big_horizontal_transparent_spacing)
                .last(R.drawable.item_decoration_super_big_horizontal_transparent_spacing)
                .create()
        recyclerView.addItemDecoration(decoration)
    }

    override fun bind(adapter: KBaseAdapter<RestNewTvShow, *>, position: Int, entry: KBaseAdapter.Entry<RestNewTvShow>?) {
        super.bind(adapter, position, entry)
        if (entry == null)
            return
        val show = entry.data ?: return
        // Each character is wrapped in a new RestNewCharacter, the type that the cards adapter
        // binds.
        charactersAdapter.bind(show.characters.map { RestNewCharacter(it) })
        // Passing false lets RecyclerView keep the existing card views rather than removing and
        // recycling them before the new adapter takes over.
        recyclerView.swapAdapter(charactersAdapter, false)
        lm?.onRestoreInstanceState(mLayoutManagerState)
    }

    private var mLayoutManagerState: Parcelable? = null

    override fun recycle(adapter: KBaseAdapter<RestNewTvShow, *>) {
        super.recycle(adapter)
        mLayoutManagerState = lm?.onSaveInstanceState()
        recyclerView?.adapter = null
    }
}
