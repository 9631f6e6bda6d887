/*
 * Splits and reorders display lists and builds tracking parameters from applied filters. Each
 * method stands alone. partitionSortUpcomingMoviesByReleaseDate changes its argument in place,
 * while the others return new lists or write into the given JSON.
 */
package com.lantatia.tvshowtime.helper

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.lantatia.tvshowtime.model.DataWatchSource
import com.lantatia.tvshowtime.model.FilteringOption
import com.lantatia.tvshowtime.model.RestEntitiesSectionFilter
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.util.PrivacyUtils
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean

@EBean(scope = EBean.Scope.Singleton)
open class CollectionHelper {

    @Bean
    lateinit var prefsHelper: PrefsHelper

    @Bean
    lateinit var langHelper: LangHelper

    @Bean
    lateinit var privacyUtils: PrivacyUtils

    /**
     * A filter id other than genres, status or sort gets the empty key. A later filter with the
     * same key replaces the earlier array in the JsonObject. A null eventParams means nothing is
     * written.
     */
    fun addFiltersEventParamsToJson(filters: List<RestEntitiesSectionFilter>, eventParams: JsonObject?) {
        filters.forEach {
            val key = when(it.id) {
                "genres" -> "genre_applied"
                "status" -> "status_applied"
                "sort" -> "sort_applied"
                else -> ""
            }
            val values = JsonArray()
            it.values.forEach {
                values.add(it.id)
            }
            eventParams?.add(key, values)
        }
    }

    /**
     * The first list holds the non-toggle options and the second the toggles, each in input order.
     */
    fun partitionAdvancedFilteringOptions(options: List<FilteringOption>): Pair<List<FilteringOption>, List<FilteringOption>> {
        return options.partition {
            it.type != "toggle"
        }
    }

    /**
     * Movies with an air date for the system country move ahead of undated ones, and each group
     * keeps its prior order. For example, [A(no date), B, C] becomes [B, C, A].
     */
    fun partitionSortUpcomingMoviesByReleaseDate(upcomingMovies: MutableList<RestMovie>) {
        val partition = upcomingMovies.partition { m ->
            m.getAirDate(langHelper.systemCountry) != null
        }
        upcomingMovies.clear()
        upcomingMovies.addAll(partition.first)
        upcomingMovies.addAll(partition.second)
    }

    /**
     * Slugs starting with "other-" or "unofficial-" go last in input order. The rest are shuffled,
     * so each call may return a different order.
     */
    fun sortWDYWSources(sources: List<DataWatchSource>): List<DataWatchSource> {
        val partition = sources.partition { source ->
            source.name_slug.startsWith("other-") || source.name_slug.startsWith("unofficial-")
        }
        return partition.second.shuffled() + partition.first
    }

    /**
     * A source goes first only if its bundle id is non-empty and in the installed apps. Null or
     * empty ids land in the second group, and both groups are sorted by lower-cased display name.
     */
    fun sortWTWSourcesByInstalledApps(sources: List<DataWatchSource>): List<DataWatchSource> {
        val nameComparator = compareBy<DataWatchSource> { it.display_name.toLowerCase() }
        val installedApps = privacyUtils.getInstalledApps()
        val partition = sources.partition { source ->
            source.app_bundle_id?.isNotEmpty() == true && installedApps.contains(source.app_bundle_id)
        }
        return (partition.first.sortedWith(nameComparator)) + (partition.second.sortedWith(nameComparator))
    }

}
