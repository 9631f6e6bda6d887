/*
 * Holds string constants used as accessibility labels, with generic element kinds (all, button,
 * image, input, item) and search-specific button, input and item names.
 */
package com.lantatia.tvshowtime

object TVShowTimeAccessibilityConstants {

    const val ACCESSIBILITY_ALL = "All"

    const val ACCESSIBILITY_BUTTON = "Button"
    const val ACCESSIBILITY_IMAGE = "Image"
    const val ACCESSIBILITY_INPUT = "Input"
    const val ACCESSIBILITY_ITEM = "Item"

    const val ACCESSIBILITY_SEARCH_BUTTON = "searchButton"
    const val ACCESSIBILITY_SEARCH_INPUT = "searchInput"
    const val ACCESSIBILITY_SEARCH_ITEM = "searchItem"
}
