/*
 * Holds nullable lists of filters and sort options plus a nullable grouping, readable but
 * privately set.
 */
package com.lantatia.tvshowtime.model

import org.parceler.Parcel

@Parcel
class RestShowFiltering {
    var filters: MutableList<RestNewShowsFilter>? = null
        private set
    var sort: MutableList<RestShowsSortOption>? = null
        private set
    var grouping: RestNewShowsGrouping? = null
        private set
}
