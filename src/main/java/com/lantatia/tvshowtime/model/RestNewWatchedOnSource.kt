/*
 * Models a watch source with a numeric id, a name and selected and unselected images; toString
 * maps ids 1 to 5 to labels, and toTrackHDYWSource passes the four values on.
 */
package com.lantatia.tvshowtime.model

import org.parceler.Parcel

@Parcel
data class RestNewWatchedOnSource constructor(val id:Int = -1) : RestVotable() {
    var name:String? = null
    var selected_image:RestNewImage? = null
    var unselected_image:RestNewImage? = null

    // Label of the watch source for its id
    override fun toString(): String {
        return when(id) {
            1 -> "phone"
            2 -> "tablet"
            3 -> "computer"
            4 -> "tv"
            5 -> "theater"
            else -> "unknown"
        }
    }

    fun toTrackHDYWSource():DataTrackHDYWSource {
        return DataTrackHDYWSource(id,name,selected_image,unselected_image)
    }
}
