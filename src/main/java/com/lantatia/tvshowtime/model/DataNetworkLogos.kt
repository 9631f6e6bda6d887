/*
 * Holds the four logo strings, one per selected or unselected state in light and dark mode, and
 * can be sent through Parceler or Java serialization.
 */
package com.lantatia.tvshowtime.model

import java.io.Serializable

import org.parceler.Parcel

@Parcel
data class DataNetworkLogos constructor(
        val selected_light_mode: String = "",
        val selected_dark_mode: String = "",
        val unselected_light_mode: String = "",
        val unselected_dark_mode: String = ""
) : Serializable
