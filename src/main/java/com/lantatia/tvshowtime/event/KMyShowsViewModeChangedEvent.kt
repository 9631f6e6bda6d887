/*
 * Has no fields and is not a data class, so two instances are equal only when they are the same
 * object.
 */
package com.lantatia.tvshowtime.event

class KMyShowsViewModeChangedEvent
