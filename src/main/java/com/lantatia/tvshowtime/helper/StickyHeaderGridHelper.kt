/*
 * Packs a view type into a sticky-item view type code.
 */
package com.lantatia.tvshowtime.helper

class StickyHeaderGridHelper {

    companion object {

        fun toStickyItemViewType(viewType: Int): Int {
            return 1 or viewType.shl(8).and(0x0000FF00)
        }

    }

}
