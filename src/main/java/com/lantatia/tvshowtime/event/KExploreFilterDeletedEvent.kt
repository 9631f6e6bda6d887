/*
 * Wraps one active filter value as an immutable record compared by content.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.model.ActiveFilterValue

data class KExploreFilterDeletedEvent(val filter: ActiveFilterValue)
