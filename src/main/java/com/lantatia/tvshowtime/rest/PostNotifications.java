/*
 * Sends notification ids as one "notification_ids" field containing their JSON array text.
 */
package com.lantatia.tvshowtime.rest;

import com.google.gson.Gson;

import java.util.List;

import org.springframework.util.LinkedMultiValueMap;

public class PostNotifications extends LinkedMultiValueMap<String, String> {

	public PostNotifications(List<String> notifications) {
		Gson gson = new Gson();
		add("notification_ids", gson.toJson(notifications));
	}
}
