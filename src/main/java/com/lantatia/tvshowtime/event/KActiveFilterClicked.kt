/*
 * Event for a clicked filter; filterTag is optional and defaults to null.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.model.ActiveFilterValue

data class KActiveFilterClicked(val filter: ActiveFilterValue, val filterTag: String? = null)
