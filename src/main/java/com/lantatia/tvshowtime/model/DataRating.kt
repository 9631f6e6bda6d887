/*
 * Holds one rating option, with its ids, display order and icons, on top of the vote fields it
 * inherits from RestVotable.
 */
package com.lantatia.tvshowtime.model

import org.parceler.Parcel

@Parcel
data class DataRating constructor(
        val id: Int = -1,
        val old_id: Int = -1,
        val name: String? = null,
        val order: Int = -1,
        val icon: String? = null,
        val icon_selected: String? = null ) : RestVotable()
