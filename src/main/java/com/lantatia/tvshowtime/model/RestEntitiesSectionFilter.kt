package com.lantatia.tvshowtime.model

import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.Nulls
import org.parceler.Parcel

@Parcel
data class RestEntitiesSectionFilter(
    val id: String = "",
    val isDefault: Boolean = false) {

    @JsonSetter(nulls = Nulls.SKIP)
    var values = arrayListOf<RestEntitiesSectionFilterValue>()

    /**
     * Each value is copied, so the new filter's list can change without touching this one. The
     * copy is always built with isDefault false.
     */
    fun deepCopy(
        id: String = this.id,
        values: List<RestEntitiesSectionFilterValue> = this.values.toList()
    ): RestEntitiesSectionFilter =
        RestEntitiesSectionFilter(id, false).also {
            it.values = values.mapTo(ArrayList()) { value -> value.copy() }
        }

    // Same id and the same set of value ids, regardless of order
    override fun equals(other: Any?): Boolean =
        when (other) {
            is RestEntitiesSectionFilter -> {
                // isDefault plays no part in equality.
                id == other.id && values.size == other.values.size && values.all { a -> other.values.any { b -> a.id == b.id } }
            }
            else -> super.equals(other)
        }
}
