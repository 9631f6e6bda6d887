/*
 * Filter with a name, id and options; setters are private, so outside code fills them through
 * reflection.
 */
package com.lantatia.tvshowtime.model

import org.parceler.Parcel

@Parcel
class RestEntitiesFilter {
    var name: String? = null
        private set
    var options: List<RestEntitiesFilterOption>? = null
        private set
    var id: String? = null
        private set
}
