/*
 * Plain holder for four source strings, parcelable through Parceler and also Serializable; all of
 * them default to null.
 */
package com.lantatia.tvshowtime.model

import java.io.Serializable

import org.parceler.Parcel

@Parcel class RestNewArticleSource : Serializable {
    var itunes_url: String? = null
    var name: String? = null
    var feed_url: String? = null
    var google_play_url: String? = null
}
