/*
 * Pairs a filter's id with one of its chosen values.
 */
package com.lantatia.tvshowtime.model

class ActiveFilterValue(
    val filterId: String,
    val filterValue: RestEntitiesSectionFilterValue
)
