/*
 * Form parameters for creating a list: the name, a fixed is_public of "0", and the shows as JSON
 * array text.
 */
package com.lantatia.tvshowtime.rest;

import com.google.gson.Gson;

import java.util.List;

import org.springframework.util.LinkedMultiValueMap;

public class PostList extends LinkedMultiValueMap<String, String> {

	public PostList(String name, List<String> shows) {
		add("name", name);
		add("is_public", "0");
		Gson gson = new Gson();
		add("shows", gson.toJson(shows));
	}
}
