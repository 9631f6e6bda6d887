/*
 * Carries one boolean flag, isShown, as its entire state.
 */
package com.lantatia.tvshowtime.event

data class KShowListPopupEvent(
        val isShown: Boolean)
