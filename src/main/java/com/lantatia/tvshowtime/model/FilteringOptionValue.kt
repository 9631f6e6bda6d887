/*
 * Mutable holder keyed by id, with an optional image, name, parent id and order, plus three flags.
 * The @Parcel annotation lets Parceler wrap it.
 */
package com.lantatia.tvshowtime.model

import org.parceler.Parcel

@Parcel
data class FilteringOptionValue(var id: String = "") {
    /**
     * Fills the body properties after the primary constructor sets id; image stays null.
     */
    constructor(id: String, name: String?, default: Boolean, visible: Boolean, parentId: String? = null, isAll: Boolean = false, order : String? = null) : this(id) {
        this.name = name
        this.default = default
        this.visible = visible
        this.isAllOption = isAll
        this.parentId = parentId
        this.order = order
    }

    var image: RestNewImage? = null
    var name: String? = null
    var default = false
    var visible = false
    var isAllOption = false
    var parentId: String? = null
    var order : String? = null
}
