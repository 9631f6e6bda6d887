/*
 * Holds nullable sort, order and display strings, each readable but set privately.
 */
package com.lantatia.tvshowtime.model

import org.parceler.Parcel

@Parcel
class RestShowsSortOption {
    var sort: String? = null
        private set
    var order: String? = null
        private set
    var display: String? = null
        private set
}
