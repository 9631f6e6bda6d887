/*
 * Holds one selectable value of a section filter. The secondary constructor maps a
 * FilteringOptionValue field by field, taking isAllOption as isAll.
 */
package com.lantatia.tvshowtime.model

import org.parceler.Parcel

@Parcel
data class RestEntitiesSectionFilterValue(
    val id: String = "",
    val name: String? = null,
    val isAll: Boolean? = false,
    val parentId: String? = null,
    val order: String? = null) {
    constructor(optionValue: FilteringOptionValue): this(
        optionValue.id,
        optionValue.name,
        optionValue.isAllOption,
        optionValue.parentId,
        optionValue.order
    )
}
