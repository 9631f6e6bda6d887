/*
 * Holds one like. Jackson picks this class when the JSON type property is like, and Parcel copies
 * it field by field.
 */
package com.lantatia.tvshowtime.model

import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeName
import com.lantatia.tvshowtime.constant.KEntity
import com.lantatia.tvshowtime.helper.TZUtils
import org.parceler.Parcel

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", visible = true, defaultImpl = DataLike::class)
@JsonTypeName("like")
@Parcel
data class DataLike(val id: String = "") : RestEntity(id, KEntity.TYPE.LIKE.toString())  {

    /**
     * Builds a like for the given user, stamping created_at from TZUtils.gmtDate.
     */
    constructor(user: RestNewUser) : this() {
        created_at = TZUtils.gmtDate()
        this.user = user
    }

    /**
     * Only code inside the class or reflection can assign this.
     */
    var comment_uuid: String? = null
        private set

    var entity_uuid: String? = null
        private set

    var user_id: Int? = null

    var user: RestNewUser? = null
}
