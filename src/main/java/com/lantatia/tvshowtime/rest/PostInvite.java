/*
 * Builds invite form parameters, always tagged with the Android platform and carrying a
 * Gson-encoded context map.
 */
package com.lantatia.tvshowtime.rest;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;

public class PostInvite extends LinkedMultiValueMap<String, String> {

	private static final String PLATFORM = "Android";

	public PostInvite(String code, String action, HashMap<String, String> context,
					  String requestId, List<String> contacts) {
		add("code", code);
		add("platform", PLATFORM);
		add("cta", action);
		Gson gson = new Gson();
		add("context", gson.toJson(context));
		// request_id and recipients are sent only when non-null; recipients becomes a JSON array
		// string.
		if (requestId != null)
			add("request_id", requestId);
		if (contacts != null)
			add("recipients", gson.toJson(contacts));
	}
}
