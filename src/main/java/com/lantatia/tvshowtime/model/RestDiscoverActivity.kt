/*
 * Parceler-annotated holder for images, subtitle, a linked show, type, title and url, with a
 * helper that builds a comma-separated fields string.
 */
package com.lantatia.tvshowtime.model

import com.lantatia.tvshowtime.util.appendFields
import org.parceler.Parcel

@Parcel
class RestDiscoverActivity {

    var images: List<RestNewImage>? = null

    var subtitle: String? = null

    var show: RestNewTvShow? = null

    var type: String? = null

    var title: String? = null

    var url: String? = null

    companion object {
        /**
         * Builds the single entry "show" with RestNewTvShow's collection fields appended; with one
         * entry, distinct and joinToString return it unchanged.
         */
        fun buildFieldsForActivities(): String {
            return arrayOf(
                    "show".appendFields(RestNewTvShow.buildFieldsForCollection())
            ).distinct().joinToString(",")
        }
    }

}
