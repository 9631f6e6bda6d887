/*
 * Loads explore filtering options on a background thread, then turns each option into an entry
 * whose view type picks a grid, list or radio item view. Every entry carries the adapter's current
 * list of section filters as custom data, so filters should be set before the options arrive.
 * Later, updateFilters pushes a new list into all existing entries and redraws them.
 */
package com.lantatia.tvshowtime.adapter

import androidx.lifecycle.LifecycleObserver
import android.view.ViewGroup
import com.lantatia.tvshowtime.model.FilteringOption
import com.lantatia.tvshowtime.model.RestDiscoverSectionFilter
import com.lantatia.tvshowtime.view.KExploreFilteringOptionItemView
import com.lantatia.tvshowtime.view.KExploreFilteringOptionItemView_
import com.lantatia.tvshowtime.view.KExploreGridOptionItemView_
import com.lantatia.tvshowtime.view.KExploreListOptionItemView_
import com.lantatia.tvshowtime.view.KExploreRadioOptionItemView_
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.UiThread

@EBean
class KExploreFiltersAdapter: KBaseAdapter<FilteringOption, KExploreFilteringOptionItemView>(), LifecycleObserver {

    var filters: List<RestDiscoverSectionFilter> = arrayListOf()

    /**
     * Any other view type falls back to the base filtering option view.
     */
    override fun onCreateItemView(parent: ViewGroup, viewType: Int): KExploreFilteringOptionItemView {
        if (viewType == Entry.ITEM_VIEW_TYPE_EXPLORE_GRID_FILTERING_OPTION)
            return KExploreGridOptionItemView_.build(context)
        else if (viewType == Entry.ITEM_VIEW_TYPE_EXPLORE_LIST_FILTERING_OPTION)
            return KExploreListOptionItemView_.build(context)
        else if (viewType == Entry.ITEM_VIEW_TYPE_EXPLORE_RADIO_FILTERING_OPTION)
            return KExploreRadioOptionItemView_.build(context)
        return KExploreFilteringOptionItemView_.build(context)
    }

    @Background
    fun load() {
        // A load already in progress makes this call a no-op.
        if (isLoading) return

        notifyDataLoading(0)
        try {
            val discoverOptions = app.restClient.discoverOptions
            // The fetch runs on a background thread, and updateOptions is marked to run on the UI
            // thread, where the entries are added.
            updateOptions(discoverOptions)
        } catch (e: Exception) {
            e.printStackTrace()
            // On failure, no entries are added and the error is reported instead.
            notifyDataError(0, e)
        }
    }

    @UiThread
    fun updateOptions(options: List<FilteringOption>) {
        options.forEach { option ->
            // Options of an unsupported type are skipped
            val type = when(option.parsedType) {
                FilteringOption.TYPE.GRID -> Entry.ITEM_VIEW_TYPE_EXPLORE_GRID_FILTERING_OPTION
                FilteringOption.TYPE.LIST -> Entry.ITEM_VIEW_TYPE_EXPLORE_LIST_FILTERING_OPTION
                FilteringOption.TYPE.RADIO_BUTTON -> Entry.ITEM_VIEW_TYPE_EXPLORE_RADIO_FILTERING_OPTION
                else -> null
            }
            if (type != null) {
                val entry = Entry(option, type)
                entry.customData = filters
                add(entry)
            }
        }

        notifyDataLoaded(0, 0)
    }

    fun updateFilters(filters: List<RestDiscoverSectionFilter>) {
        this.filters = filters
        (0 until itemCount).forEach { index ->
            getItem(index)?.customData = filters
        }
        notifyDataSetChanged()
    }
}
