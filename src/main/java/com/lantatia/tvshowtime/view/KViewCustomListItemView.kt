/*
 * Shows one custom list as a card with its name and a horizontal row of up to 20 of its entities,
 * plus a button that opens the full list on the user screen. initViews sets up the row's layout
 * and spacing once. bind fills the row from the adapter entry and remembers the list. btSeeAll
 * hands that list to the next screen through a shared holder before starting it.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KUserActivity
import com.lantatia.tvshowtime.activity.KUserActivity_
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KUserProfileEntitiesAdapter
import com.lantatia.tvshowtime.model.RestEntitiesCustomList
import com.lantatia.tvshowtime.widget.LinearLayoutManagerWrapper
import kotlinx.android.synthetic.main.item_view_custom_list.view.*
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.item_view_custom_list)
open class KViewCustomListItemView(context: Context) : KCustomListItemView(context) {

    /**
     * Set by bind and read by btSeeAll; while it is null the see-all button does nothing.
     */
    private var customList: RestEntitiesCustomList? = null

    @Bean
    lateinit var entitiesAdapter: KUserProfileEntitiesAdapter

    private lateinit var showsLm: LinearLayoutManager

    override fun bind(
        adapter: KBaseAdapter<RestEntitiesCustomList, *>,
        position: Int,
        entry: KBaseAdapter.Entry<RestEntitiesCustomList>?
    ) {
        super.bind(adapter, position, entry)

        run {
            val data = entry?.data?.run {
                this@KViewCustomListItemView.customList = this
                listName.text = name
                // Entities are bound only when userId is known, and take caps them so a list of 50
                // shows its first 20; the adapter is attached to the row either way.
                this@KViewCustomListItemView.userId?.let { entitiesAdapter.bind(it, KUserProfileEntitiesAdapter.TYPE.CUSTOM_LISTS, objects.take(MAX_ENTITIES_TO_DISPLAY), is_favorites) }
                customListEntities.adapter = entitiesAdapter
            }
        }
    }

    @Click
    fun btSeeAll() {
        // Needs both a bound list and a userId. A new RestEntitiesCustomList built from the
        // current one is stored in KUserActivity's holder, and the returned sync value is passed
        // with the intent.
        customList?.run {
            this@KViewCustomListItemView.userId?.toInt()?.let {
                val sync = KUserActivity.Holder.INSTANCE.setCustomList(RestEntitiesCustomList(this))
                KUserActivity_.intent(context).userId(it).sync(sync).start()
            }
        }
    }

    private val MAX_ENTITIES_TO_DISPLAY = 20

    @AfterViews
    fun initViews() {
        showsLm = LinearLayoutManagerWrapper(context, RecyclerView.HORIZONTAL, false)
        customListEntities.layoutManager = showsLm
        customListEntities.setHasFixedSize(true)
        // Nested scrolling is off so this horizontal row does not take part in its parent's nested
        // scrolling.
        customListEntities.isNestedScrollingEnabled = false
        // The same transparent spacing drawable is used before the first item, after the last
        // item, and for view type 3.
        val decoration = ItemDecorations.horizontal(context)
            .first(R.drawable.item_decoration_big_horizontal_transparent_spacing)
            .type(3, R.drawable.item_decoration_big_horizontal_transparent_spacing)
            .last(R.drawable.item_decoration_big_horizontal_transparent_spacing).create()
        customListEntities.addItemDecoration(decoration)
    }

}
