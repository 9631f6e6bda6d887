/*
 * Wraps one required Boolean dark-mode flag in a data class with value equality.
 */
package com.lantatia.tvshowtime.event

data class KDarkModeChangedEvent(val darkMode: Boolean)
