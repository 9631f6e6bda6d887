/*
 * Pairs a KBaseAdapter, with any type arguments, and a RestNewComment; data-class equality
 * compares both.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.model.RestNewComment

data class KCommentLoadedEvent(val adapter: KBaseAdapter<*, *>, val comment: RestNewComment)
