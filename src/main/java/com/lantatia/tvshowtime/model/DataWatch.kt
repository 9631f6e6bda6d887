/*
 * Holds a watch record, parcelable and read by Jackson under the type name watch, whose id
 * defaults to -1 when not supplied.
 */
package com.lantatia.tvshowtime.model

import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeName
import com.lantatia.tvshowtime.constant.KEntity
import org.parceler.Parcel

@Parcel
@JsonTypeName("watch")
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", defaultImpl = DataWatch::class, visible = true)
data class DataWatch(val id: Int = -1) : RestEntity("", KEntity.TYPE.WATCH.toString()) {

    /**
     * Mutable, unlike id, and starts at zero.
     */
    var rewatch_count = 0
}
