/*
 * Wraps one ActiveFilterValue; equality depends on that value's own equals.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.model.ActiveFilterValue

data class KShowsActiveFilterClicked(
        val filter: ActiveFilterValue)
