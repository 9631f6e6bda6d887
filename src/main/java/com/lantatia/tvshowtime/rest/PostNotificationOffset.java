/*
 * Sends a notification offset as its decimal string under "notification_offset".
 */
package com.lantatia.tvshowtime.rest;

import org.springframework.util.LinkedMultiValueMap;

public class PostNotificationOffset extends
		LinkedMultiValueMap<String, String> {

	public PostNotificationOffset(int notificationOffset) {
		add("notification_offset", String.valueOf(notificationOffset));
	}
}
