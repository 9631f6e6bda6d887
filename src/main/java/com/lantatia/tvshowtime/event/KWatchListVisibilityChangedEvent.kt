/*
 * Event carrying one mutable Boolean flag; reassigning it changes equality and hashCode.
 */
package com.lantatia.tvshowtime.event

data class KWatchListVisibilityChangedEvent(var isVisible: Boolean)
