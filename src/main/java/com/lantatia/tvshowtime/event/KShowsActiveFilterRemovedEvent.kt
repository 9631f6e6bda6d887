/*
 * Immutable event payload wrapping one ActiveFilterValue, compared by that value.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.model.ActiveFilterValue

data class KShowsActiveFilterRemovedEvent(val filter: ActiveFilterValue)
