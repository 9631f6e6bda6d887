/*
 * Wraps one entity as a read-only value; two instances are equal when their entities are equal.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.model.RestEntity

data class KEntityWatchedEvent(val entity: RestEntity)
