/*
 * Pairs a filtering option with a filtering option value; both read-only fields take part in
 * equality and hashing.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.model.FilteringOption
import com.lantatia.tvshowtime.model.FilteringOptionValue

data class KExploreFilteringOptionSelectedEvent(val option: FilteringOption, val optionValue: FilteringOptionValue)
