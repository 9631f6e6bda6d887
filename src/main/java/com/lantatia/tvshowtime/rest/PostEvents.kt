/*
 * Wraps a list of RestEvent objects in a single events property.
 */
package com.lantatia.tvshowtime.rest

import com.lantatia.tvshowtime.model.RestEvent

data class PostEvents(val events : List<RestEvent>)
