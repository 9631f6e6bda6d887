/*
 * Abstract base that adds text, user, image, like, reply, grouping and report state to RestEntity.
 */
package com.lantatia.tvshowtime.model

import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.Nulls

/**
 * A null uuid or type becomes an empty string before reaching RestEntity.
 */
open abstract class RestCommentEntity(uuid: String? = "", type: String? = null) : RestEntity(uuid ?: "", type ?: "") {

    @get:JvmName("getImage_2")
    var image: RestNewImage? = null

    var is_comment_grouped: Boolean = false

    var is_liked: Boolean = false

    var is_replied: Boolean = false

    var text: String? = null

    var user: RestNewUser? = null
    var user_comment_count: Int = 0

    /**
     * With Nulls.SKIP, Jackson keeps the initial empty list when the JSON value is null, so
     * my_reports stays non-null.
     */
    @field:JsonSetter(nulls = Nulls.SKIP)
    var my_reports: ArrayList<String> = ArrayList()
}
