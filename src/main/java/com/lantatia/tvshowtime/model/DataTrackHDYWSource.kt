/*
 * A mutable record of an id, a name and two images, marked for Parceler with every field
 * defaulting to null.
 */
package com.lantatia.tvshowtime.model

import org.parceler.Parcel

@Parcel
data class DataTrackHDYWSource(
        var id : Int? = null,
        var name : String? = null,
        var selected_image : RestNewImage? = null,
        var unselected_image : RestNewImage? = null
)
