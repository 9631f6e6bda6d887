/*
 * Wraps one ContactRequestType; data-class equality compares only that value.
 */
package com.lantatia.tvshowtime.event

data class KDiscoverContactsEvent(
  val type:ContactRequestType
)
