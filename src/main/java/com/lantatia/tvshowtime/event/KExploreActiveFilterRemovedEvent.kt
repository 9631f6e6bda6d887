/*
 * Wraps a single read-only ExploreFilterValue, with equality and copy derived from it.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.model.ExploreFilterValue

data class KExploreActiveFilterRemovedEvent(val filter: ExploreFilterValue)
