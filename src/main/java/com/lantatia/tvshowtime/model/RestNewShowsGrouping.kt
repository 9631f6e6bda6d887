/*
 * Holds a grouping's id, name, filter id and default flag; setters are private, and default
 * exposes default_ read-only.
 */
package com.lantatia.tvshowtime.model

import org.parceler.Parcel

@Parcel
class RestNewShowsGrouping {

    var id: String? = null
        private set
    private var default_: Boolean = false
    var name: String? = null
        private set
    var filter_id: String? = null
        private set

    val default: Boolean
        get() = this.default_
}
