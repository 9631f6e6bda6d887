package com.lantatia.tvshowtime.dialog

/**
 * Slide offset runs from -1 when hidden to 0 when collapsed, so -0.3 is 30% of the way to hidden.
 */
const val BOTTOM_SHEET_SLIDE_OFFSET_DISMISS_VALUE = -0.3
// Slide offset past which a swiped-down bottom sheet gets dismissed
