/*
 * Follow entity that Jackson builds from JSON and Parceler passes between Android components,
 * adding an id, extended data, filters and sorting to the base entity.
 */
package com.lantatia.tvshowtime.model

import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeName
import com.fasterxml.jackson.annotation.Nulls
import com.lantatia.tvshowtime.constant.KEntity
import org.parceler.Parcel

@Parcel
@JsonTypeName("follow") @JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.NAME, property = "type", defaultImpl = DataFollow::class, visible = true)
data class DataFollow(val id: Int = -1) : RestEntity("", KEntity.TYPE.FOLLOW.toString()) {
    var extended: DataExtended? = null
    /**
     * A JSON null for filter or sorting leaves the empty list in place rather than storing null.
     */
    @JsonSetter(nulls = Nulls.SKIP)
    var filter: List<String> = ArrayList()
    @JsonSetter(nulls = Nulls.SKIP)
    var sorting: List<RestSortingValue> = ArrayList()

    // Falls back to the id when no uuid has been set
    override val uuid: String
        get() = if (super.uuid.isEmpty()) id.toString() else super.uuid
}
