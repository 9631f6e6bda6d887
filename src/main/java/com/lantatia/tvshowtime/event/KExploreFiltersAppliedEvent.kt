/*
 * Holds a list of RestDiscoverSectionFilter; equality compares list contents in order.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.model.RestDiscoverSectionFilter

data class KExploreFiltersAppliedEvent(val filters: List<RestDiscoverSectionFilter>)
