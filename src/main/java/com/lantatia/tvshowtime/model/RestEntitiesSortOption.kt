/*
 * Holds nullable display, sort and order strings, readable publicly but not settable from outside.
 */
package com.lantatia.tvshowtime.model

import org.parceler.Parcel

@Parcel
class RestEntitiesSortOption {

    var display: String? = null
        private set

    var sort: String? = null
        private set

    var order: String? = null
        private set

}
