/*
 * Mutable entity, position and KSort.TYPE triple; any property may be reassigned after creation.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.constant.KSort
import com.lantatia.tvshowtime.model.RestEntity

data class KEntityCommentsSortedEvent(var entity: RestEntity, var position: Int, var sort: KSort.TYPE)
