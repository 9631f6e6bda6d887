/*
 * Base for entities carrying sorting, filter and filters lists, requiring subclasses to decide
 * whether they match given progress filters; a null uuid or type is passed to RestEntity as an
 * empty string.
 */
package com.lantatia.tvshowtime.model

import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.Nulls

abstract class RestSortableEntity(uuid: String? = "", type: String? = null) : RestEntity(uuid ?: "", type ?: "") {

    /**
     * Nulls.SKIP keeps the empty default list when the JSON holds null.
     */
    @JsonSetter(nulls = Nulls.SKIP)
    var sorting: MutableList<RestSortingValue> = ArrayList()

    @JsonSetter(nulls = Nulls.SKIP)
    var filter: MutableList<String> = ArrayList()


    @JsonSetter(nulls = Nulls.SKIP)
    var filters: MutableList<DataShowFilter> = ArrayList()

    abstract fun doesMatchProgressFilters(filters: ArrayList<RestEntitiesSectionFilterValue>): Boolean

}
