/*
 * Models a screencaps entity that Jackson selects by the "screencaps" name in its type property
 * and that DataScreencaps$$Parcelable copies field by field.
 */
package com.lantatia.tvshowtime.model

import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeName
import com.lantatia.tvshowtime.constant.KEntity
import org.parceler.Parcel

@Parcel
@JsonTypeName("screencaps")
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", visible = true, defaultImpl = DataScreencaps::class)
data class DataScreencaps(val id: Int = -1) : RestEntity("", KEntity.TYPE.SCREENCAPS.toString()) {

    var entity_uuid: String? = null
    var entity_type: String? = null
    var image_count: Int = 0

}
