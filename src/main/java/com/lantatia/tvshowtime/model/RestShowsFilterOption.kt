/*
 * Holds a nullable filter string and display string, privately set.
 */
package com.lantatia.tvshowtime.model

import org.parceler.Parcel

@Parcel
class RestShowsFilterOption {
    var filter: String? = null
        private set
    var display: String? = null
        private set
}
