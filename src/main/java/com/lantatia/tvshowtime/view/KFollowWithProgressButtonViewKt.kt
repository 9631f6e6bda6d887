/*
 * Timing constants in milliseconds, plus a flag, for the progress follow button.
 */
package com.lantatia.tvshowtime.view

const val PROGRESS_ANIMATION_DURATION = 150L
const val PROGRESS_DISPLAY_DURATION = 2000L
const val TIMER_ENABLED = false // not display timer
