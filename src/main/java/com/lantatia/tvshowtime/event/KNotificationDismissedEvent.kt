/*
 * Pairs a RestNotification with an Int field named remaining; it has no default or range check.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.model.RestNotification

data class KNotificationDismissedEvent(val notification: RestNotification, val remaining: Int)
