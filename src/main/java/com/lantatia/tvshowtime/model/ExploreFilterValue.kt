/*
 * Pairs a discover filter value with the identifier of its filter.
 */
package com.lantatia.tvshowtime.model

class ExploreFilterValue(val filterId: String,
                         val filterValue: RestDiscoverSectionFilterValue)
