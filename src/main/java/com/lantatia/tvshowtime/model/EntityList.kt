package com.lantatia.tvshowtime.model

/**
 * A custom list as a user's profile shows it.
 */
typealias EntityList = RestEntitiesCustomList
