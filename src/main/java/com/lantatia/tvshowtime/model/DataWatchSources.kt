/*
 * Holds the watch sources for one episode, show and season, with -1 as the default ids. Nulls.SKIP
 * makes Jackson keep the empty-list defaults when the JSON gives null.
 */
package com.lantatia.tvshowtime.model

import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.Nulls
import java.util.ArrayList
import org.parceler.Parcel

@Parcel
data class DataWatchSources(
        val episode_id: Int = -1,
        val show_id: Int = -1,
        val season: Int = -1,
        @JsonSetter(nulls = Nulls.SKIP) val exclude_wtw_sources: List<DataWatchSource> = ArrayList(),
        @JsonSetter(nulls = Nulls.SKIP) val sources: List<DataWatchSource> = ArrayList())
