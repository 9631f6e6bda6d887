/*
 * Wraps a single non-null RestNewTvShow as an immutable value with data-class equality.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.model.RestNewTvShow

data class KHideShowEvent(val show: RestNewTvShow)
