/*
 * Holds an external source name and optional id, serializable and Parceler-annotated.
 */
package com.lantatia.tvshowtime.model

import java.io.Serializable

import org.parceler.Parcel

@Suppress("ParcelClassState")
@Parcel
data class DataExternalSource(
    var source: String = "",
    val id: String? = null
) : Serializable
