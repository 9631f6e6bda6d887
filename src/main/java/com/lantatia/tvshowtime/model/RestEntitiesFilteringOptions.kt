/*
 * Holds optional filter and sort lists whose setters are private, so the Parcel code sets them by
 * field name.
 */
package com.lantatia.tvshowtime.model

import org.parceler.Parcel

@Parcel
class RestEntitiesFilteringOptions {

    var filters: List<RestEntitiesFilter>? = null
        private set
    var sort: List<RestEntitiesSortOption>? = null
        private set
}
