/*
 * Models a list entity keyed by user_id that Jackson reads from JSON typed "list" and Parceler can
 * parcel.
 */
package com.lantatia.tvshowtime.model

import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeName
import com.fasterxml.jackson.annotation.Nulls
import com.lantatia.tvshowtime.constant.KEntity
import org.parceler.Parcel

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", visible = true, defaultImpl = DataList::class)
@JsonTypeName("list")
@Parcel
data class DataList(
        val user_id: Int = -1)
    : RestEntity(user_id.toString(), KEntity.TYPE.LIST.toString()) {

    /**
     * Nulls.SKIP keeps the empty list when the JSON sends null for objects.
     */
    @JsonSetter(nulls = Nulls.SKIP)
    var objects: List<DataFollow> = ArrayList()

    /**
     * Falls back to user_id when the inherited uuid is empty, so user_id 42 gives "42".
     */
    override val uuid: String get() {
        var uuid = super.uuid
        if (uuid.isEmpty())
            uuid = user_id.toString()
        return uuid
    }

}
