/*
 * Carries an integer height for an expanded season item, with no range enforced.
 */
package com.lantatia.tvshowtime.event

data class KSeasonItemExpandedEvent(val height: Int)
