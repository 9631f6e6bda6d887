/*
 * Holds two read-only strings, uuid and source, neither nullable nor defaulted.
 */
package com.lantatia.tvshowtime.event

data class KEntityEvent(
  val uuid: String,
  val source: String
)
