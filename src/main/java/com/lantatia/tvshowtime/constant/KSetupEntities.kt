/*
 * Names setup entity kinds; toString gives lowercase names such as "movies_to_watch".
 */
package com.lantatia.tvshowtime.constant

import java.util.Locale

object KSetupEntities {

    enum class TYPE {
        SHOWS,
        MOVIES_WATCHED,
        MOVIES_TO_WATCH;

        override fun toString(): String {
            return super.toString().lowercase(Locale.ENGLISH)
        }
    }

}
