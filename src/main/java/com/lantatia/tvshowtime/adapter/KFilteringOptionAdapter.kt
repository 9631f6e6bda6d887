/*
 * Shows the values of one filtering option as selectable items and keeps each item's selection in
 * its entry's customBool. bind picks the item view type and orientation from the option type. It
 * then adds the visible values, each marked selected from the current filters or from its default.
 * Selection events from the bus toggle values of the matching option. If no real value remains
 * selected afterwards the default is selected again; otherwise the "all" value is cleared. The bus
 * registration is made after injection and removed on ON_DESTROY.
 */
package com.lantatia.tvshowtime.adapter

import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.lantatia.tvshowtime.event.KExploreFilteringOptionSelectedEvent
import com.lantatia.tvshowtime.model.FilteringOption
import com.lantatia.tvshowtime.model.FilteringOptionValue
import com.lantatia.tvshowtime.model.RestEntitiesSectionFilter
import com.lantatia.tvshowtime.view.KFilteringGridOptionValueItemView_
import com.lantatia.tvshowtime.view.KFilteringListOptionValueItemView_
import com.lantatia.tvshowtime.view.KFilteringOptionValueItemView
import com.lantatia.tvshowtime.view.KFilteringOptionValueItemView_
import com.lantatia.tvshowtime.view.KFilteringRadioOptionValueItemView_

import java.util.ArrayList

import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.EBean
import org.greenrobot.eventbus.Subscribe

@EBean
open class KFilteringOptionAdapter : KBaseAdapter<FilteringOptionValue, KFilteringOptionValueItemView>(), LifecycleObserver {

    companion object {
        const val ALL_ID = "all"
    }

    private var option : FilteringOption? = null
    private var filters : List<RestEntitiesSectionFilter> = ArrayList()

    /**
     * Deselects entries holding the option's "all" value; does nothing if the option has none.
     */
    private fun clearAllOption() {
        val localOption = option ?: return
        val values = localOption.values ?: return
        val value = values.firstOrNull {
            it.isAllOption
        } ?: return
        for(i in 0 until itemCount) {
            val item = getItem(i)
            if(item?.data?.id == value.id) {
                item.customBool = false
            }
        }
    }

    /**
     * Selects entries holding the option's first default value; does nothing if no value is a
     * default.
     */
    private fun selectDefault() {
        val localOption = option ?: return
        val values = localOption.values ?: return
        val value = values.firstOrNull {
            it.default
        } ?: return
        for(i in 0 until itemCount) {
            val item = getItem(i)
            if(item?.data?.id == value.id) {
                item.customBool = true
            }
        }
    }

    open fun bind(option : FilteringOption, filters : List<RestEntitiesSectionFilter>) {
        this.option = option
        this.filters = filters
        // Entries are replaced without notifying, and one notifyDataSetChanged at the end
        // refreshes the list.
        clear(false)
        // view types for grid, list and radio button items
        val type = when(option.parsedType) {
             // Grid and list options lay out horizontally and radio buttons vertically; any other
             // type returns early and leaves the adapter empty.
             FilteringOption.TYPE.GRID -> Entry.ITEM_VIEW_TYPE_GRID_FILTERING_OPTION_VALUE.also {
                 setHorizontal()
             }
             FilteringOption.TYPE.LIST -> Entry.ITEM_VIEW_TYPE_LIST_FILTERING_OPTION_VALUE.also {
                 setHorizontal()
             }
             FilteringOption.TYPE.RADIO_BUTTON -> Entry.ITEM_VIEW_TYPE_RADIO_FILTERING_OPTION_VALUE.also {
                 setVertical()
             }
             else -> null
        } ?: return
        option.values.forEach { value ->
            if(value.visible) {
                val item = KBaseAdapter.Entry(value, type)
                // The "all" flag is set from the id here, so it is known before any selection
                // event arrives.
                value.isAllOption = value.id == ALL_ID
                item.customData = option
                // Selected when the value is a default and no filter exists for this option, or
                // when this option's filter lists the value. Example: default value b with a
                // filter holding only a gives false; with no filter for the option it gives true.
                item.customBool = (value.default && !filters.any { it.id == option.id }) || filters.firstOrNull {
                    it.id == option.id
                }?.values?.any {
                    it.id == value.id
                }?:false
                add(item, false)
            }
        }
        notifyDataSetChanged()
    }

    @AfterInject
    open fun init() {
        bus.register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        bus.unregister(this)
        super.onDestroy()
    }

    @Subscribe
    open fun onExploreFilteringSelectedEvent(event : KExploreFilteringOptionSelectedEvent) {
        val option = event.option
        val optionValue = event.optionValue
        val id = option.id
        // Events for other options are ignored.
        if(id != this.option?.id) {
            return
        }
        var atLeastOneSelected = false
        this.option?.apply {
            // The clicked value flips, and a null state counts as unselected. Other values are
            // cleared when the option disallows multiple selection, or when the clicked value is
            // the "all" one.
            for(i in 0 until itemCount) {
                val item = getItem(i)
                if(item?.data?.id == optionValue.id) {
                    if(item.customBool == true) {
                        item.customBool = false
                    } else if(item.customBool == false){
                        item.customBool = true
                    } else {
                        item.customBool = true
                    }
                } else if(!allow_multiple_selection) {
                    item?.customBool = false
                } else if(optionValue.isAllOption) {
                    item?.customBool = false
                }
                // Only real values count, not "all".
                if(item?.customBool == true && item.data?.isAllOption == false) {
                    atLeastOneSelected = true
                }
            }
            // Example: in single selection, clicking the selected value leaves nothing selected,
            // so the default comes back; picking a real value clears "all".
            if(atLeastOneSelected == false) {
                selectDefault()
            } else {
                clearAllOption()
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Unknown view types fall back to the base item view.
     */
    override fun onCreateItemView(parent : ViewGroup, viewType : Int) : KFilteringOptionValueItemView {
        return when(viewType) {
            Entry.ITEM_VIEW_TYPE_GRID_FILTERING_OPTION_VALUE -> KFilteringGridOptionValueItemView_.build(context)
            Entry.ITEM_VIEW_TYPE_LIST_FILTERING_OPTION_VALUE -> KFilteringListOptionValueItemView_.build(context)
            Entry.ITEM_VIEW_TYPE_RADIO_FILTERING_OPTION_VALUE -> KFilteringRadioOptionValueItemView_.build(context)
            else -> KFilteringOptionValueItemView_.build(context)
        }
    }

}
