/*
 * Holds sort and filter option lists read by Jackson; a JSON null is skipped, so the empty default
 * list is kept.
 */
package com.lantatia.tvshowtime.model

import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.Nulls
import org.parceler.Parcel

@Parcel
class DataEntityFilteringOptions {
    @JsonSetter(nulls = Nulls.SKIP)
    val sorting: List<RestEntitiesSortOption> = ArrayList()

    @JsonSetter(nulls = Nulls.SKIP)
    val filters: List<RestEntitiesFilterOption> = ArrayList()
}
