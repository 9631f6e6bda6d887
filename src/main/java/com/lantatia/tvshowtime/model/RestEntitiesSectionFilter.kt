/*
 * Models a section filter with a string id, a default flag and a mutable list of values. Equality
 * and hashing disregard the flag, and deep copies reset it.
 */
package com.lantatia.tvshowtime.model

import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.Nulls
import org.parceler.Parcel

@Parcel
data class RestEntitiesSectionFilter(
    val id: String = "",
    val isDefault: Boolean = false) {

    /**
     * A JSON null for values is skipped, leaving the empty list in place.
     */
    @JsonSetter(nulls = Nulls.SKIP)
    var values = arrayListOf<RestEntitiesSectionFilterValue>()

    /**
     * The copy always has isDefault false and holds a copy() of each value in a new ArrayList.
     */
    fun deepCopy(
        id: String = this.id,
        values: List<RestEntitiesSectionFilterValue> = this.values.toList()
    ): RestEntitiesSectionFilter =
        RestEntitiesSectionFilter(id, false).also {
            it.values = values.mapTo(ArrayList()) { value -> value.copy() }
        }

    // Same id and the same value ids with the same counts, regardless of order
    override fun equals(other: Any?): Boolean =
        when (other) {
            is RestEntitiesSectionFilter -> {
                // For example, value ids [a, a, b] equal [b, a, a], but [a, b] does not equal [a,
                // a].
                id == other.id && values.size == other.values.size && values.groupingBy { it.id }.eachCount() == other.values.groupingBy { it.id }.eachCount()
            }
            else -> super.equals(other)
        }

    /**
     * Uses the same id counts as equals, so equal filters hash alike.
     */
    override fun hashCode(): Int =
        31 * id.hashCode() + values.groupingBy { it.id }.eachCount().hashCode()
}
