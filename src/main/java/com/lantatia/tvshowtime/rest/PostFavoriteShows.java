/*
 * Builds a field map holding the show ids as a single JSON array string; for example [3, 7]
 * becomes "[3,7]".
 */
package com.lantatia.tvshowtime.rest;

import com.google.gson.Gson;

import java.util.List;

import org.springframework.util.LinkedMultiValueMap;

public class PostFavoriteShows extends LinkedMultiValueMap<String, String> {

	public PostFavoriteShows(List<Integer> showIds) {
		add("show_ids", new Gson().toJson(showIds));
	}

}
