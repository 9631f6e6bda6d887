/*
 * Builds form bodies for social event requests, stored as a multi-value map of string fields.
 * Invited user ids are turned into a JSON array of objects, each holding one `user_id` string. For
 * example, ids [5, 7] become `[{"user_id":"5"},{"user_id":"7"}]`. The full constructor adds only
 * the arguments that are not null.
 */
package com.lantatia.tvshowtime.rest;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.util.LinkedMultiValueMap;

public class PostSocialEvent extends LinkedMultiValueMap<String, String> {

	public PostSocialEvent() {
		super();
	}

	/**
	 * Builds a body holding only `invites`. An empty list gives "[]", and a null list throws a
	 * NullPointerException in the loop.
	 */
	public static PostSocialEvent invites(List<Integer> userIds) {
		PostSocialEvent map = new PostSocialEvent();
		List<Map<String, String>> invites = new ArrayList<Map<String, String>>();
		for (Integer uid : userIds) {
			Map<String, String> inv = new HashMap<String, String>();
			inv.put("user_id", String.valueOf(uid));
			invites.add(inv);
		}
		map.add("invites", new Gson().toJson(invites));
		return map;
	}

	public PostSocialEvent(String name, String type, List<Integer> userIds,
			List<HashMap<String, String>> relatedObjects, String message, String image) {
		super();
		if (name != null) {
			add("name", name);
		}
		if (type != null) {
			add("type", type);
		}
		if (userIds != null) {
			List<Map<String, String>> invites = new ArrayList<Map<String, String>>();
			for (Integer uid : userIds) {
				Map<String, String> inv = new HashMap<String, String>();
				inv.put("user_id", String.valueOf(uid));
				invites.add(inv);
			}
			add("invites", new Gson().toJson(invites));
		}
		// Related objects are sent as one JSON string of the whole list, not as separate fields.
		if (relatedObjects != null) {
			add("related_objects", new Gson().toJson(relatedObjects));
		}
		if (message != null) {
			add("message", message);
		}
		if (image != null) {
			add("image", image);
		}
	}
}
