/*
 * Extends the offset parameters with a show_id entry, added after notification_offset.
 */
package com.lantatia.tvshowtime.rest;

public class PostNotificationOffsetWithShowId extends PostNotificationOffset {

	public PostNotificationOffsetWithShowId(int showId, int notificationOffset) {
		super(notificationOffset);
		add("show_id", String.valueOf(showId));
	}
}
