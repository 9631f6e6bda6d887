/*
 * Maps JSON whose "type" is "count", or lacks a known type, to a parcelable RestEntity with a
 * comment count and an entity_uuid.
 */
package com.lantatia.tvshowtime.model

import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeName
import com.lantatia.tvshowtime.constant.KEntity
import org.parceler.Parcel

@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "type",
    visible = true,
    defaultImpl = DataCount::class
)
@JsonTypeName("count")
@Parcel
data class DataCount(val id: Int = -1) : RestEntity("", KEntity.TYPE.COUNT.toString()) {
    var comment_count: Int = 0
    var entity_uuid: String? = null
    override val uuid: String
        get() = if (super.uuid.isEmpty()) {
            id.toString()
        } else super.uuid
}
