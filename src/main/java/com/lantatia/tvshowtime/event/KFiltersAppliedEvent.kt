/*
 * Holds a list of filters, whose elements may be null, and an optional filterTag that defaults to
 * null.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.model.RestEntitiesSectionFilter

data class KFiltersAppliedEvent(val filters: List<RestEntitiesSectionFilter?>, val filterTag: String? = null)
