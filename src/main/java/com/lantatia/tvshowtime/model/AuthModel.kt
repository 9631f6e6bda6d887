/*
 * Serializable data pairing a RestUser with a provider string; the companion lists the known
 * provider values.
 */
package com.lantatia.tvshowtime.model

import java.io.Serializable

data class AuthModel(val user: RestUser, val provider: String): Serializable {

    companion object {
        const val PROVIDER_FACEBOOK = "facebook"
        const val PROVIDER_GOOGLE = "google"
        const val PROVIDER_TWITTER = "twitter"
        const val PROVIDER_EMAIL = "email"
        const val PROVIDER_APPLE = "apple"
    }
}
