/*
 * Holds a discover section read from JSON and parcelled by Parceler; a JSON null for filters is
 * skipped, keeping the empty list.
 */
package com.lantatia.tvshowtime.model

import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.Nulls
import org.parceler.Parcel

@Parcel
data class RestDiscoverSection(
        val id: String = ""
) {
    var name: String? = null
        private set
    @JsonSetter(nulls = Nulls.SKIP) val filters = ArrayList<RestEntitiesSectionFilter>()
}
