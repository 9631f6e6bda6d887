/*
 * Wraps a list of uuid strings in a single uuids property.
 */
package com.lantatia.tvshowtime.rest

data class PostEntities(val uuids : List<String>)
