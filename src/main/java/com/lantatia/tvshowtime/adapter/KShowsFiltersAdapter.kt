/*
 * Supplies the filter option rows for a shows screen. load runs in the background and takes
 * options either from the REST client or from the user's shows_filtering. It then hands them to
 * updateOptions on the UI thread, which turns each known option type into an entry and ends the
 * loading state. Every entry carries the current filters list as customData, and updateFilters
 * replaces it on all entries at once.
 */
package com.lantatia.tvshowtime.adapter

import androidx.lifecycle.LifecycleObserver
import android.view.ViewGroup
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.model.FilteringOption
import com.lantatia.tvshowtime.model.FilteringOptionValue
import com.lantatia.tvshowtime.model.RestDiscoverSectionFilter
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.view.KShowsFilteringOptionItemView
import com.lantatia.tvshowtime.view.KShowsFilteringOptionItemView_
import com.lantatia.tvshowtime.view.KShowsGridOptionItemView_
import com.lantatia.tvshowtime.view.KShowsListOptionItemView_
import com.lantatia.tvshowtime.view.KShowsRadioOptionItemView_
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.UiThread

@EBean
open class KShowsFiltersAdapter : KBaseAdapter<FilteringOption, KShowsFilteringOptionItemView>(), LifecycleObserver {
    /**
     * Picks the source of options in load.
     */
    enum class SHOWS_FILTER_TYPE {
        EXPLORE,
        USER_SHOWS
    }

    companion object {
        const val FILTER_OPTION_ID_PROGRESS = "progress"
        const val FILTER_OPTION_ID_SORT = "sort"
        const val FILTER_OPTION_ID_STATUS = "status"
    }

    /**
     * The same list object is set as customData on every entry.
     */
    open var filters: List<RestDiscoverSectionFilter> = mutableListOf()

    override fun onCreateItemView(parent: ViewGroup, viewType: Int): KShowsFilteringOptionItemView {
        if (viewType == Entry.ITEM_VIEW_TYPE_SHOWS_GRID_FILTERING_OPTION) {
            return KShowsGridOptionItemView_.build(context)
        } else if (viewType == Entry.ITEM_VIEW_TYPE_SHOWS_LIST_FILTERING_OPTION) {
            return KShowsListOptionItemView_.build(context)
        } else if (viewType == Entry.ITEM_VIEW_TYPE_SHOWS_RADIO_FILTERING_OPTION) {
            return KShowsRadioOptionItemView_.build(context)
        }
        // Any view type not set by updateOptions falls back to the base option view.
        return KShowsFilteringOptionItemView_.build(context)
    }

    @Background
    open fun load(type: SHOWS_FILTER_TYPE, user: RestNewUser?) {
        // A call made while a load is in progress returns without doing any work.
        if (isLoading) return
        notifyDataLoading(0)
        when (type) {
            SHOWS_FILTER_TYPE.EXPLORE -> {
                try {
                    val restClient = app.restClient
                    // On failure nothing is added, and the error goes to notifyDataError instead
                    // of notifyDataLoaded.
                    val discoverOptions = restClient.discoverOptions
                    updateOptions(discoverOptions)
                } catch (e: Exception) {
                    e.printStackTrace()
                    notifyDataError(0, e)
                }
            }
            // USER_SHOWS builds the options from the user with no network call. With a null user,
            // nothing is added and the load ends.
            SHOWS_FILTER_TYPE.USER_SHOWS -> {
                if (user != null)
                    updateOptions(convertToDiscoverOptions(user))
                else
                    updateOptions(listOf())
            }
        }
    }

    /**
     * Always yields the sort option first, with no values if the user has no sort choices, then
     * one radio option per filter. Example: two sort choices and one filter with three options
     * give two options, holding two and four values.
     */
    private fun convertToDiscoverOptions(user: RestNewUser): List<FilteringOption> {
        val discoverFilteringOptions: MutableList<FilteringOption> = mutableListOf()
        val showsFiltering = user.shows_filtering
        run {
            val values: MutableList<FilteringOptionValue> = mutableListOf()
            val sort = showsFiltering?.sort
            if (sort != null) {
                for (sortOpt in sort) {
                    // A null sort becomes an empty string; the third argument is true only for
                    // KShowsAdapter.SORTING_LAST_WATCHED.
                    val value = FilteringOptionValue(sortOpt.sort ?: "", sortOpt.display, sortOpt.sort == KShowsAdapter.SORTING_LAST_WATCHED, true)
                    values.add(value)
                }
            }
            val option = FilteringOption()
            option.id = FILTER_OPTION_ID_SORT
            // updateOptions keeps only options whose parsedType is GRID, LIST or RADIO_BUTTON, so
            // this type string decides whether the row appears.
            option.type = "list"
            option.name = context.getString(R.string.ExploreSortBy)
            option.allow_multiple_selection = false
            option.values = ArrayList(values)
            discoverFilteringOptions.add(option)
        }
        showsFiltering?.filters?.let {
            for (filter in it) {
                val values: MutableList<FilteringOptionValue> = mutableListOf()
                // Each filter's values open with an All value whose filter string is empty and
                // whose third argument is true, unlike the options after it.
                val everything = FilteringOptionValue("", context.getString(R.string.All), true, true, filter.id, true)
                values.add(everything)
                filter.options?.let {
                    for (opt in it) {
                        val value = FilteringOptionValue(opt.filter ?: "", opt.display, false, true, filter.id)
                        values.add(value)
                    }
                }
                val option = FilteringOption()
                // A null filter id becomes an empty string.
                option.id = filter.id ?: ""
                option.type = "radio-button"
                option.name = filter.name
                option.hasToggle = true
                option.allow_multiple_selection = true
                option.values = ArrayList(values)
                discoverFilteringOptions.add(option)
            }
        }
        return discoverFilteringOptions
    }

    @UiThread
    open fun updateOptions(options: List<FilteringOption>) {
        for (option in options) {
            val type = option.parsedType
            var viewType: Int? = null
            if (type == FilteringOption.TYPE.GRID) {
                viewType = Entry.ITEM_VIEW_TYPE_SHOWS_GRID_FILTERING_OPTION
            } else if (type == FilteringOption.TYPE.LIST) {
                viewType = Entry.ITEM_VIEW_TYPE_SHOWS_LIST_FILTERING_OPTION
            } else if (type == FilteringOption.TYPE.RADIO_BUTTON) {
                viewType = Entry.ITEM_VIEW_TYPE_SHOWS_RADIO_FILTERING_OPTION
            }
            viewType?.let {
                val entry = Entry(option, it)
                // Entries get filters as it is now; updateFilters keeps them in step later.
                entry.customData = filters
                add(entry)
            }
        }
        notifyDataLoaded(0, 0)
    }

    /**
     * Refreshes every row, since every entry's customData changes.
     */
    open fun updateFilters(filters: List<RestDiscoverSectionFilter>) {
        this.filters = filters
        val cnt = itemCount
        for (i in 0 until cnt) {
            // Null items from getItem are skipped.
            getItem(i)?.customData = filters
        }
        notifyDataSetChanged()
    }
}
