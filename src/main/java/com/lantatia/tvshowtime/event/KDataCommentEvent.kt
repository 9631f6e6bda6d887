/*
 * Matches the RestNewComment event's fields for a DataComment, except that the parent comment id
 * is a nullable String defaulting to null rather than an Int.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.model.DataComment

data class KDataCommentEvent(val comment: DataComment,
                             val created: Boolean = false,
                             val deleted: Boolean = false,
                             val more: Boolean = false,
                             val comment_count: Int = 0,
                             val parent_comment_id: String? = null,
                             val sourceId: Int = 0)
