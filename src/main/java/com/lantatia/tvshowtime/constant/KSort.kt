package com.lantatia.tvshowtime.constant

import java.util.Locale

object KSort {

    /**
     * How a list (mostly comments) is sorted. toString gives the lowercased name the server takes,
     * for example MOST_LIKED gives "most_liked".
     */
    enum class TYPE {
        DEFAULT,
        BEST,
        MOST_LIKED,
        MOST_RELEVANT,
        MOST_RECENT,
        NEWEST,
        RANKING;

        override fun toString(): String {
            return super.toString().lowercase(Locale.ENGLISH)
        }
    }

    /**
     * The direction of a sort; DESC gives "desc".
     */
    enum class ORDER {
        ASC,
        DESC;

        override fun toString(): String {
            return super.toString().lowercase(Locale.ENGLISH)
        }
    }
}
