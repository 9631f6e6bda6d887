/*
 * Carries the notification that was read, which defaults to null when omitted.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.model.RestNotification

data class KNotificationsReadEvent(val notification: RestNotification? = null)
