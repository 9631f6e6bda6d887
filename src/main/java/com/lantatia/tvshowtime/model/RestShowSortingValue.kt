/*
 * Holds a nullable id and value string pair, privately set.
 */
package com.lantatia.tvshowtime.model

import org.parceler.Parcel

@Parcel
class RestShowSortingValue {
    var id: String? = null
        private set
    var value: String? = null
        private set
}
