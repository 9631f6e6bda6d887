/*
 * Builds the rows of a filter screen: sort and filter controls chosen by filter type and discover
 * page. load runs in the background and takes the options in one of two ways. Either the options
 * arrive ready to use, or the user's show or movie options are turned into FilteringOption lists
 * whose first entry is always the sort option. It then hands them to updateOptions on the UI
 * thread. That method appends plain options, then an advanced header and the advanced options.
 * Each entry carries the current section filters as customData, and updateFilters replaces them on
 * every existing entry.
 */
package com.lantatia.tvshowtime.adapter

import android.view.ViewGroup

import androidx.lifecycle.LifecycleObserver

import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.helper.CollectionHelper
import com.lantatia.tvshowtime.model.DataEntityFilteringOptions
import com.lantatia.tvshowtime.model.FilteringOption
import com.lantatia.tvshowtime.model.FilteringOptionValue
import com.lantatia.tvshowtime.model.RestEntitiesFilter
import com.lantatia.tvshowtime.model.RestEntitiesFilterOption
import com.lantatia.tvshowtime.model.RestEntitiesFilteringOptions
import com.lantatia.tvshowtime.model.RestEntitiesSectionFilter
import com.lantatia.tvshowtime.model.RestEntitiesSortOption
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.util.KMicroServicesUtils
import com.lantatia.tvshowtime.view.KFilteringGridOptionItemView_
import com.lantatia.tvshowtime.view.KFilteringListOptionItemView_
import com.lantatia.tvshowtime.view.KFilteringOptionAdvancedHeaderItemView_
import com.lantatia.tvshowtime.view.KFilteringRadioOptionItemView_
import com.lantatia.tvshowtime.view.KFilteringToggleOptionItemView_

import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.UiThread

@EBean
class KEntitiesFiltersAdapter : KBaseAdapter<FilteringOption, KFilteringOptionItemView>(), LifecycleObserver {

	/**
	 * Ids and sort keys; each converter preselects the sort value whose key matches its default,
	 * "last_watched" for user shows and "watched_date" for user movies.
	 */
	companion object {
		const val FILTER_OPTION_ID_SORT = "sort"
		const val SORTING_WATCHED_DATE = "watched_date"
		const val SORTING_LAST_WATCHED = "last_watched"
		const val FILTER_OPTION_ID_STATUS = "status"
		const val FILTER_OPTION_ID_GENRES = "genres"
		const val FILTER_OPTION_ID_INCLUDE_ADDED_ENTITIES = "include_added_entities"
		const val FILTER_OPTION_ID_PROGRESS = "progress"
	}

	@Bean
	lateinit var msUtils: KMicroServicesUtils
	@Bean
	lateinit var collectionHelper: CollectionHelper

	/**
	 * Attached as customData to every entry added; updateFilters swaps it and rewrites existing
	 * entries.
	 */
	var filters: List<RestEntitiesSectionFilter> = ArrayList()

	enum class FILTER_TYPE {
		EXPLORE,
		USER_SHOWS,
		USER_MOVIES
	}

	/**
	 * Always yields the sort option first, even when sort is null (then it has no values),
	 * followed by one multi-select "radio-button" option per filter. Each of these starts with an
	 * "all" value flagged true, then one value per filter option, all tagged with the filter id.
	 * Example: two filters with three options each give 1 + 2 options, each filter holding 4
	 * values.
	 */
	private fun convertToFilteringOptions(showsFilteringOptions: RestEntitiesFilteringOptions) : MutableList<FilteringOption> {
		val options = ArrayList<FilteringOption>()
		val sortingValues = ArrayList<FilteringOptionValue>()
		showsFilteringOptions.sort?.let { sort ->
			sort.forEach {
				// A null sort key becomes an empty id and is never the flagged default.
				sortingValues.add(FilteringOptionValue(it.sort ?: "", it.display, it.sort.equals(SORTING_LAST_WATCHED), true, order = it.order))
			}
		}
		val sortingOption = FilteringOption()
		sortingOption.id = FILTER_OPTION_ID_SORT
		sortingOption.type = "list"
		sortingOption.name = context.getString(R.string.ExploreSortBy)
		sortingOption.allow_multiple_selection = false
		sortingOption.values = sortingValues
		options += sortingOption
		showsFilteringOptions.filters?.forEach { filter ->
			val values = ArrayList<FilteringOptionValue>()
			// Only "all" gets the true flag that the default sort value gets.
			values += FilteringOptionValue("all", context.getString(R.string.All), true, true, filter.id, true)
			filter.options?.forEach { option ->
				values += FilteringOptionValue(option.filter ?: "", option.display, false, true, filter.id)
			}
			val option = FilteringOption()
			option.id = filter.id ?: ""
			option.type = "radio-button"
			option.name = filter.name
			option.hasToggle = true
			option.allow_multiple_selection = true
			option.values = values
			options += option
		}
		return options
	}

	/**
	 * Always yields exactly two options: the sort list and a single-choice "progress" option. This
	 * holds even when sorting or filters are empty. Unlike the shows converter, progress values
	 * carry no filter id, and the value flagged is the one whose key is "all".
	 */
	private fun convertToFilteringOptions(followsOptions: DataEntityFilteringOptions) : MutableList<FilteringOption> {
		val options = ArrayList<FilteringOption>()
		var filteringOption = FilteringOption()
		filteringOption.id = FILTER_OPTION_ID_SORT
		filteringOption.type = "list"
		filteringOption.name = context.getString(R.string.ExploreSortBy)
		filteringOption.allow_multiple_selection = false
		// 10 is only an initial capacity; more values still fit.
		var values = ArrayList<FilteringOptionValue>(10)
		followsOptions.sorting.forEach {
			values += FilteringOptionValue(it.sort ?: "", it.display, it.sort.equals(SORTING_WATCHED_DATE), true, order = it.order)
		}
		filteringOption.values = values
		options += filteringOption
		filteringOption = FilteringOption()
		filteringOption.id = FILTER_OPTION_ID_PROGRESS
		filteringOption.type = "radio-button"
		filteringOption.name = context.getString(R.string.ExploreFilterProgress)
		filteringOption.hasToggle = true
		filteringOption.allow_multiple_selection = false
		values = ArrayList<FilteringOptionValue>(10)
		followsOptions.filters.forEach {
			values += FilteringOptionValue(it.filter ?: "", it.display, it.filter == "all", true)
		}
		filteringOption.values = values
		options += filteringOption
		return options
	}

	/**
	 * Returns at once while a load is in progress. For user types it also returns without adding
	 * rows when the user has no shows_filtering or no follows options come back. Any exception
	 * from the calls or the conversion is printed and reported through notifyDataError(0, e).
	 */
	@Background
	fun load(type: FILTER_TYPE, user: RestNewUser?, page: KDiscoverMorePagerAdapter.PAGE?) {
		if (isLoading)
			return
		notifyDataLoading(0)
		try {
			when (type) {
				FILTER_TYPE.EXPLORE -> {
					// SHOWS and MOVIES use their own sources; any other page, null included, falls
					// back to the general discover options. Null movie options become an empty
					// list.
					val options = when (page) {
						KDiscoverMorePagerAdapter.PAGE.SHOWS -> {
							app.restClient.showsDiscoverOptions
						}
						KDiscoverMorePagerAdapter.PAGE.MOVIES -> {
							msUtils.getMoviesOptions() ?: emptyList()
						}
						else -> app.restClient.discoverOptions
					}
					updateOptions(options)
				}
				FILTER_TYPE.USER_SHOWS -> {
					val showsFilteringOptions = user?.shows_filtering ?: return
					updateOptions(convertToFilteringOptions(showsFilteringOptions))
				}
				FILTER_TYPE.USER_MOVIES -> {
					val followsOptions = msUtils.getFollowsOptions() ?: return
					updateOptions(convertToFilteringOptions(followsOptions))
				}
			}
		} catch (e: Exception) {
			e.printStackTrace()
			notifyDataError(0, e)
		}
	}

	/**
	 * Options whose parsed type is not one of the four handled are skipped; return@forEach moves
	 * on to the next option rather than leaving the method.
	 */
	fun addEntriesByFilteringOptionType(options: List<FilteringOption>) {
		options.forEach {
			when (it.parsedType) {
				FilteringOption.TYPE.GRID -> Entry.ITEM_VIEW_TYPE_GRID_FILTERING_OPTION
				FilteringOption.TYPE.LIST -> Entry.ITEM_VIEW_TYPE_LIST_FILTERING_OPTION
				FilteringOption.TYPE.RADIO_BUTTON -> Entry.ITEM_VIEW_TYPE_RADIO_FILTERING_OPTION
				FilteringOption.TYPE.TOGGLE -> Entry.ITEM_VIEW_TYPE_TOGGLE_FILTERING_OPTION
				else -> return@forEach
			}?.let { layout -> add(KBaseAdapter.Entry(it, layout).apply { customData = filters }) }
		}
	}

	/**
	 * Storing the list first means entries added later get it too; existing entries are rewritten
	 * here, and entries that getItem returns as null are skipped.
	 */
	fun updateFilters(filters: List<RestEntitiesSectionFilter>) {
		this.filters = filters
		for (i in 0 until itemCount) {
			val entry = getItem(i) ?: continue
			entry.customData = filters
		}
		notifyDataSetChanged()
	}

	/**
	 * Runs on the UI thread because load calls it from the background. Entries are appended to any
	 * already present, then the load is reported finished.
	 */
	@UiThread
	fun updateOptions(options: List<FilteringOption>) {
		// Plain options come first. The advanced header and the advanced options follow it only when
		// there is at least one advanced option.
		val (plainOptions, advancedOptions) = collectionHelper.partitionAdvancedFilteringOptions(options)
		addEntriesByFilteringOptionType(plainOptions)
		if (advancedOptions.isNotEmpty()) {
			add(KBaseAdapter.Entry(Entry.ITEM_VIEW_TYPE_ADVANCED_HEADER_FILTERING_OPTION))
			addEntriesByFilteringOptionType(advancedOptions)
		}
		notifyDataLoaded(0, 0)
	}

	/**
	 * Any view type not listed gets the plain base item view.
	 */
	override fun onCreateItemView(parent: ViewGroup, viewType: Int): KFilteringOptionItemView {
		return when (viewType) {
			Entry.ITEM_VIEW_TYPE_GRID_FILTERING_OPTION -> KFilteringGridOptionItemView_.build(context)
			Entry.ITEM_VIEW_TYPE_LIST_FILTERING_OPTION -> KFilteringListOptionItemView_.build(context)
			Entry.ITEM_VIEW_TYPE_RADIO_FILTERING_OPTION -> KFilteringRadioOptionItemView_.build(context)
			Entry.ITEM_VIEW_TYPE_TOGGLE_FILTERING_OPTION -> KFilteringToggleOptionItemView_.build(context)
			Entry.ITEM_VIEW_TYPE_ADVANCED_HEADER_FILTERING_OPTION -> KFilteringOptionAdvancedHeaderItemView_.build(context)
			else -> KFilteringOptionItemView_.build(context)
		}
	}

}
