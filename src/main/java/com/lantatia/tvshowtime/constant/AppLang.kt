/*
 * Lists the supported languages as an enum whose toString lowercases the name under a fixed
 * English locale, for example FR becomes "fr"; EN is the default.
 */
package com.lantatia.tvshowtime.constant

import java.util.Locale

object AppLang {
    val DEFAULT = TYPE.EN

    enum class TYPE {
        EN,
        FR,
        ES,
        IT,
        PT,
        DE;

        override fun toString(): String = super.toString().lowercase(Locale.ENGLISH)
    }
}
