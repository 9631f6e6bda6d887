/*
 * Describes one discover filter option: its type string maps to the TYPE enum through Type, and
 * values holds its choices.
 */
package com.lantatia.tvshowtime.model

import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.Nulls
import org.parceler.Parcel

@Parcel
class RestDiscoverFilteringOption(var id: String = "") {
    /**
     * Jackson skips a JSON null here, so values keeps its empty default instead of becoming null.
     */
    @field:JsonSetter(nulls = Nulls.SKIP)
    var values: ArrayList<RestDiscoverFilteringOptionValue> = arrayListOf()
    var name: String? = null
    // radio-button | list | grid
    var type: String? = null
    var allow_multiple_selection = false
    var hasToggle = false

    /**
     * Matching is exact and case-sensitive. "radio-button" gives RADIO_BUTTON, while null, "Grid"
     * or any other string gives UNKNOWN.
     */
    val Type: TYPE
        get() {
            if (type != null) {
                when (type) {
                    TYPE_GRID -> return TYPE.GRID
                    TYPE_LIST -> return TYPE.LIST
                    TYPE_RADIO_BUTTON -> return TYPE.RADIO_BUTTON
                }
            }
            return TYPE.UNKNOWN
        }

    enum class TYPE {
        LIST, GRID, RADIO_BUTTON, UNKNOWN
    }

    companion object {
        const val TYPE_LIST = "list"
        const val TYPE_GRID = "grid"
        const val TYPE_RADIO_BUTTON = "radio-button"
    }
}
