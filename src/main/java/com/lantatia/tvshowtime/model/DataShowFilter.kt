/*
 * Holds a filter id and its string values, both empty by default.
 */
package com.lantatia.tvshowtime.model

import org.parceler.Parcel

@Parcel
data class DataShowFilter(val id: String = "", val values: List<String> = ArrayList())
