/*
 * Wraps one non-null show, and data class equality follows that show's equals.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.model.RestNewTvShow

data class KShowImageEvent(val show: RestNewTvShow)
