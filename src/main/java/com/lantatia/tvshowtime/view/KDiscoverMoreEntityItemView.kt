package com.lantatia.tvshowtime.view

/**
 * Declared at top level, so any view in this package can use it without an instance.
 */
const val MARK_AS_WATCHED_ANIMATION_DURATION: Long = 300
