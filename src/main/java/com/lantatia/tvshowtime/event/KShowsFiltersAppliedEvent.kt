/*
 * Immutable event holding a list of discover section filters, compared element-wise.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.model.RestDiscoverSectionFilter

data class KShowsFiltersAppliedEvent(val filters: List<RestDiscoverSectionFilter>)
