/*
 * Holds a mutable RestEntity reference; reassigning it changes equals and hashCode results.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.model.RestEntity

data class KEntityCommentsDisplayedEvent(var entity: RestEntity)
