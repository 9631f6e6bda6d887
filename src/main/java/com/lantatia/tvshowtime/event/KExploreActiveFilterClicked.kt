/*
 * Carries one ExploreFilterValue; data-class equality compares that filter alone.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.model.ExploreFilterValue

data class KExploreActiveFilterClicked(val filter: ExploreFilterValue)
