/*
 * Wraps one serializable image URL; equality, hash code and string form all depend on that URL
 * alone, so two instances with the same URL compare equal.
 */
package models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.lantatia.tvshowtime.models.ImageModel")
class ImageModel(@Serializable val url: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageModel) return false
        if (url != other.url) return false
        return true
    }

    override fun hashCode(): Int {
        return url.hashCode()
    }

    override fun toString(): String {
        return "ImageModel(url=$url)"
    }

    companion object {

    }
}
