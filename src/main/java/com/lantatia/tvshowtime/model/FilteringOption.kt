/*
 * Describes one filter option that is read from JSON and parcelled through Parceler. Its raw type
 * string is mapped to a TYPE on demand through parsedType.
 */
package com.lantatia.tvshowtime.model

import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.Nulls
import org.parceler.Parcel

@Parcel
class FilteringOption (
   var id: String = ""
) {
    var name: String? = null
    var type: String? = null
    var allow_multiple_selection: Boolean = false
    var default: Boolean = false
    var hasToggle: Boolean = false

    /**
     * Jackson skips JSON nulls here, so values keeps its empty default list.
     */
    @JsonSetter(nulls = Nulls.SKIP)
    var values: List<FilteringOptionValue> = mutableListOf()

    val parsedType: TYPE
        get() = when (type) {
            TYPE_TOGGLE -> TYPE.TOGGLE
            TYPE_GRID -> TYPE.GRID
            TYPE_RADIO_BUTTON -> TYPE.RADIO_BUTTON
            TYPE_LIST -> TYPE.LIST
            else -> TYPE.UNKNOWN
        }

    enum class TYPE {
        LIST,
        GRID,
        RADIO_BUTTON,
        TOGGLE,
        UNKNOWN
    }

    companion object {
        /**
         * These must match the raw type strings exactly for parsedType to recognise them.
         */
        const val TYPE_TOGGLE = "toggle"
        const val TYPE_GRID = "grid"
        const val TYPE_RADIO_BUTTON = "radio-button"
        const val TYPE_LIST = "list"
    }
}
