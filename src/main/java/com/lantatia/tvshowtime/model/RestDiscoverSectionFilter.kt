/*
 * A discover section filter that is identified by id and holds a mutable list of values. deepCopy
 * builds a new list of copied values. Equality compares the id and the set of value ids without
 * regard to order.
 */
package com.lantatia.tvshowtime.model

import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.Nulls
import org.parceler.Parcel

@Parcel
data class RestDiscoverSectionFilter(
    val id: String = "",
    val isDefault: Boolean = false
) {

    /**
     * Nulls.SKIP makes Jackson keep the empty list when the JSON value is null, so values stays
     * non-null after parsing.
     */
    @JsonSetter(nulls = Nulls.SKIP)
    var values: ArrayList<RestDiscoverSectionFilterValue> = ArrayList()

    fun deepCopy(
        id: String = this.id,
        values: List<RestDiscoverSectionFilterValue> = this.values.toList()
    ): RestDiscoverSectionFilter {
        // Only the id is passed, and each value gets its own copy() so the new list shares no list
        // with the source.
        val andFilter = RestDiscoverSectionFilter(id)
        andFilter.values = ArrayList(
            values.map {
                it.copy()
            }
        )
        return andFilter
    }

    override fun equals(other: Any?): Boolean {
        if (other is RestDiscoverSectionFilter) {
            // With the same id, values [a, b] and [b, a] compare equal: the sizes match and each
            // id is found in the other list.
            return id == other.id && values.size == other.values.size && values.all { other.values.firstOrNull { x -> it.id == x.id } != null }
        }
        return super.equals(other)
    }

    /**
     * The hash depends on id only, which agrees with equals because equal filters share an id.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        return result
    }

    override fun toString(): String {
        return "RestDiscoverSectionFilter(id=$id, isDefault=$isDefault)"
    }
}
