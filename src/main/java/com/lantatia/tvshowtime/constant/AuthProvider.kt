/*
 * Lists the sign-in methods; toString lowercases with a fixed English locale, so EMAIL gives
 * "email" whatever the device language.
 */
package com.lantatia.tvshowtime.constant

import java.util.Locale

object AuthProvider {

    enum class METHOD {
        APPLE,
        GOOGLE,
        FACEBOOK,
        TWITTER,
        EMAIL;

        override fun toString(): String = super.toString().lowercase(Locale.ENGLISH)
    }

}
