/*
 * A body whose fields all default to null, so a caller sets only the ones that apply, such as
 * episode ids or a movie uuid.
 */
package com.lantatia.tvshowtime.model

data class DataTrackWDYWSourceBody(
        val episode_id : Int? = null,
        val show_id : Int? = null,
        val season : Int? = null,

        val movie_uuid : String? = null,
        val network_platform : DataTrackWDYWSourceNetwork? = null,
        val variant_name : String? = null,
        val displayed_sources : List<DataWatchSource>? = null
)
