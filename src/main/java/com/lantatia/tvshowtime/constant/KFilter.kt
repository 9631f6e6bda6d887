package com.lantatia.tvshowtime.constant

import java.util.Locale

object KFilter {

    /**
     * Which entities a list keeps; ALL gives "all".
     */
    enum class TYPE {
        ALL;

        override fun toString(): String {
            return super.toString().lowercase(Locale.ENGLISH)
        }
    }
}
