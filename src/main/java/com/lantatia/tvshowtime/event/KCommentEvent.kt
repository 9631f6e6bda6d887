/*
 * Holds a RestNewComment with created, deleted and more flags that default to false, and a comment
 * count, parent id and source id that default to zero.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.model.RestNewComment

data class KCommentEvent(val comment: RestNewComment,
                         val created: Boolean = false,
                         val deleted: Boolean = false,
                         val more: Boolean = false,
                         val comment_count: Int = 0,
                         val parent_comment_id: Int = 0,
                         val sourceId: Int = 0)
