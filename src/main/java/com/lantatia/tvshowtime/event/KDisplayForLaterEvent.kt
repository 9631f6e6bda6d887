package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.adapter.KShowsAdapter

/**
 * Asks the shows screen to show the shows saved for later, from the footer of the given adapter.
 */
data class KDisplayForLaterEvent(val adapter: KShowsAdapter)
