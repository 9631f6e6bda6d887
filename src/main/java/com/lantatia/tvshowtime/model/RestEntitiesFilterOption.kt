/*
 * Pairs a display string with a filter string; setters are private.
 */
package com.lantatia.tvshowtime.model

import org.parceler.Parcel

@Parcel
class RestEntitiesFilterOption {
    var display: String? = null
        private set
    var filter: String? = null
        private set
}
