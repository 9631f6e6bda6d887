/*
 * A filter value with an id, a display name, an all-option flag and a parent id.
 */
package com.lantatia.tvshowtime.model

import org.parceler.Parcel

@Parcel
data class RestDiscoverSectionFilterValue(
         val id : String = "",
         val name : String? = null,
         val isAll : Boolean? = false,
         val parentId : String? = null) {
    /**
     * Both secondary constructors copy the same four properties from an option type, mapping
     * isAllOption to isAll.
     */
    constructor(optionValue: RestDiscoverFilteringOptionValue) : this(optionValue.id, optionValue.name, optionValue.isAllOption, optionValue.parentId)
    constructor(optionValue: FilteringOptionValue) : this(optionValue.id, optionValue.name, optionValue.isAllOption, optionValue.parentId)
}
