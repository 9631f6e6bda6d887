/*
 * Shows the values of one filtering option as selectable items and keeps their selected state in
 * step with taps. bind stores the option and the section filters already applied, picks the
 * orientation and item view type from the option's parsed type, and builds one entry per visible
 * value, with the selected flag in customBool and the option in customData. onCreateItemView turns
 * those view types into item views. Selection events arrive over the bus, which is registered
 * after injection and unregistered on ON_DESTROY. The handler toggles flags, then either restores
 * the default value when nothing real is selected or clears the "all" value when something is.
 */
package com.lantatia.tvshowtime.adapter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import android.view.ViewGroup

import com.lantatia.tvshowtime.event.KExploreFilteringOptionSelectedEvent
import com.lantatia.tvshowtime.model.FilteringOption
import com.lantatia.tvshowtime.model.FilteringOptionValue
import com.lantatia.tvshowtime.model.RestDiscoverSectionFilter
import com.lantatia.tvshowtime.view.KExploreFilteringOptionValueItemView
import com.lantatia.tvshowtime.view.KExploreFilteringOptionValueItemView_
import com.lantatia.tvshowtime.view.KExploreGridItemView_
import com.lantatia.tvshowtime.view.KExploreListItemView_
import com.lantatia.tvshowtime.view.KExploreRadioItemView_

import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.EBean
import org.greenrobot.eventbus.Subscribe

@EBean
class KExploreFilteringOptionAdapter : KBaseAdapter<FilteringOptionValue, KExploreFilteringOptionValueItemView>(), LifecycleObserver {

    /**
     * Option currently bound; it is null until bind runs, and the event handler and the fallback
     * helpers do nothing while it is null.
     */
    private var option: FilteringOption? = null
    /**
     * Filters already applied to the section; bind looks only at entries whose id matches the
     * option's id to decide which values start selected.
     */
    private var filters: List<RestDiscoverSectionFilter> = arrayListOf()

    @AfterInject
    fun init() {
        bus.register(this)
    }

    /**
     * Maps the view type chosen in bind to an item view; any other type falls back to the plain
     * filtering value view.
     */
    override fun onCreateItemView(parent: ViewGroup, viewType: Int): KExploreFilteringOptionValueItemView {
        return when (viewType) {
            Entry.ITEM_VIEW_TYPE_SHOWS_GRID_FILTERING_OPTION_VALUE ->
                KExploreGridItemView_.build(context)
            Entry.ITEM_VIEW_TYPE_SHOWS_LIST_FILTERING_OPTION_VALUE ->
                KExploreListItemView_.build(context)
            Entry.ITEM_VIEW_TYPE_SHOWS_RADIO_FILTERING_OPTION_VALUE ->
                KExploreRadioItemView_.build(context)
            else ->
                KExploreFilteringOptionValueItemView_.build(context)
        }
    }

    fun bind(option: FilteringOption,
             filters: List<RestDiscoverSectionFilter>) {
        this.option = option
        this.filters = filters
        clear(false)

        val type = option.parsedType
        // RADIO_BUTTON lays out vertically, and LIST and GRID lay out horizontally; any other type
        // yields null, so no entries are added and no change notification follows the clear.
        val entryType = when (type) {
            FilteringOption.TYPE.RADIO_BUTTON -> {
                setVertical()
                Entry.ITEM_VIEW_TYPE_SHOWS_RADIO_FILTERING_OPTION_VALUE
            }
            FilteringOption.TYPE.LIST -> {
                setHorizontal()
                Entry.ITEM_VIEW_TYPE_SHOWS_LIST_FILTERING_OPTION_VALUE
            }
            FilteringOption.TYPE.GRID -> {
                setHorizontal()
                Entry.ITEM_VIEW_TYPE_SHOWS_GRID_FILTERING_OPTION_VALUE
            }
            else -> null
        }

        if (entryType != null) {
            option.values.forEach {
                if (it.visible) {
                    var myEntry: Entry<FilteringOptionValue> = Entry(it, entryType)
                    myEntry.customData = option
                    var selected = false
                    // A default value starts selected only when no applied filter targets this
                    // option at all.
                    if (it.default) {
                        if (!filters.any {
                            it.id == option.id
                        }) {
                            selected = true
                        }
                    }

                    val sectionFilter = filters.find {
                        it.id == option.id
                    }

                    // Once a filter for this option exists it decides alone: the value is selected
                    // exactly when the filter lists its id, so a default value missing from the
                    // filter ends up unselected.
                    if (sectionFilter != null) {
                        val optionValue = sectionFilter.values.find { filterValue ->
                            filterValue.id == it.id
                        }
                        selected = optionValue != null
                    }

                    myEntry.customBool = selected
                    add(myEntry, false)
                }
            }
            notifyDataSetChanged()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        bus.unregister(this)
        super.onDestroy()
    }

    /**
     * Unselects the entry for the option's first "all" value; does nothing if the option has none.
     */
    private fun clearAllOption() {
        val option = option ?: return
        val values = option.values
        val value = values.find {
            it.isAllOption
        } ?: return
        for (index in 0..itemCount - 1) {
            val entry = getItem(index) ?: continue
            if (entry.data?.id == value.id) {
                entry.customBool = false
            }
        }
    }

    /**
     * Selects the entry for the option's first default value; does nothing if the option has none.
     */
    private fun selectDefault() {
        val option = option ?: return
        val values = option.values
        val value = values.find {
            it.default
        } ?: return
        for (index in 0..itemCount - 1) {
            val entry = getItem(index) ?: continue
            if (entry.data?.id == value.id) {
                entry.customBool = true
            }
        }
    }

    @Subscribe
    fun onExploreFilteringSelectedEvent(event: KExploreFilteringOptionSelectedEvent) {
        val sOption = event.option
        val sValue = event.optionValue

        // Events for every option come over the same bus, so only those for the bound option are
        // handled.
        if (sOption.id != option?.id) {
            return
        }

        val option = option ?: return
        var hasAtLeastOneSelected = false

        for (index in 0..itemCount - 1) {
            val entry = getItem(index) ?: continue
            // The tapped value toggles, and an unset flag counts as unselected. Other values are
            // cleared when the option allows only one selection, or when the tapped value is the
            // "all" value.
            if (entry.data?.id == sValue.id) {
                if (entry.customBool == true) {
                    entry.customBool = false
                } else if (entry.customBool == false) {
                    entry.customBool = true
                } else {
                    entry.customBool = true
                }
            } else if (!option.allow_multiple_selection) {
                entry.customBool = false
            } else if (sValue.isAllOption) {
                entry.customBool = false
            }

            // The "all" value does not count as a real selection, and neither does an entry
            // without data.
            if (entry.customBool == true &&
                entry.data?.isAllOption == false) {
                hasAtLeastOneSelected = true
            }
        }

        // Example for a multi-select option whose default is "all", with values A and B: tapping A
        // selects it, so "all" is cleared; tapping A again leaves no real selection, so the
        // default is selected again; tapping "all" while A is selected clears A and B, and then
        // the default comes back on.
        if (!hasAtLeastOneSelected) {
            selectDefault()
        } else {
            clearAllOption()
        }
        notifyDataSetChanged()
    }
}
