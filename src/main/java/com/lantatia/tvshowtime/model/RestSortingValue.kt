/*
 * Serializable, Parcel-annotated pair of id and value strings, both defaulting to empty.
 */
package com.lantatia.tvshowtime.model

import java.io.Serializable

import org.parceler.Parcel

@Parcel
data class RestSortingValue(val id: String = "", val value: String = "") : Serializable
