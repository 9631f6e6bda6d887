/*
 * Holds one selectable filter option whose identity is its id alone: equality, hashing and the
 * string form all ignore the mutable properties, which the secondary constructor or later
 * assignments set.
 */
package com.lantatia.tvshowtime.model

import org.parceler.Parcel

@Parcel
data class RestDiscoverFilteringOptionValue(
    var id: String = ""
) {

    var name: String? = null
    var default: Boolean = false
    var image: RestNewImage? = null
    var visible: Boolean = false
    var isAllOption: Boolean = false
    var parentId: String? = null

    /**
     * Leaves image null, since only the parcel reader or direct assignment sets it.
     */
    constructor(id: String, name: String?, default: Boolean, visible: Boolean, parentId: String? = null, isAll: Boolean = false) : this(id) {
        this.name = name
        this.default = default
        this.visible = visible
        this.isAllOption = isAll
        this.parentId = parentId
    }

    /**
     * Options with the same id but different names or flags compare equal, so sets and lookups
     * keep only one of them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is RestDiscoverFilteringOptionValue) {
            return id == other.id
        }
        return false
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "RestDiscoverFilteringOptionValue(id=$id)"
    }
}
