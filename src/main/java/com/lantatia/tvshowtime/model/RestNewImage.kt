/*
 * Turns several source image types into one image model. Each secondary constructor hands a chosen
 * url to the primary one, and its body then fills the id, sized versions or dimensions as far as
 * that source allows.
 */
package com.lantatia.tvshowtime.model

import java.io.Serializable

import org.parceler.Parcel

@Parcel
data class RestNewImage(
    var url: String? = null,
) : Serializable {

    /**
     * Secondary constructor bodies run after all property initializers, so idRegex is ready and
     * these assignments are not reset to defaults. An original like ".../12345-a.jpg" gives id
     * "12345"; no match leaves id null.
     */
    constructor(poster: RestImagePoster) : this(poster.original) {
        this.id = idRegex.find(poster.original)?.groupValues?.last()
        this.versions =
            RestNewImageVersions(poster.retina_small, poster.big, poster.large)
    }

    constructor(fanart: RestImageFanart) : this(fanart.original) {
        this.id = idRegex.find(fanart.original)?.groupValues?.last()
        this.versions =
            RestNewImageVersions(fanart.retina_small, fanart.big, fanart.very_big)
    }

    constructor(banner: RestImageBanner) : this(banner.original) {
        this.id = idRegex.find(banner.original)?.groupValues?.last()
        this.versions =
            RestNewImageVersions(banner.small, banner.small, banner.original)
    }

    constructor(poster: RestActorImagePoster) : this(poster.big) {
        this.versions =
            RestNewImageVersions(poster.small, poster.medium, poster.big)
    }

    constructor(screen: RestImageScreen) : this(screen.small) {
    }

    /**
     * A null or blank meme.url falls back to meme.cleanUrl.
     */
    constructor(meme: RestMeme) : this(if (!meme.url.isNullOrBlank()) meme.url else meme.cleanUrl) {
        this.width = meme.width.toInt()
        this.height = meme.height.toInt()
    }

    var versions: RestNewImageVersions? = null
    var id: String? = null
    var width: Int = 0
    var height: Int = 0
    val cleanUrl:String?
        get() {
            // Yields null whenever the url contains the substring "default".
            return url?.takeIf { !it.contains("default") }
        }

    private val idRegex = Regex("/(\\d+)-")
}
