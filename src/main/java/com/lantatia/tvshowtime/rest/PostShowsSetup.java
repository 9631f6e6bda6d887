/*
 * Turns a collection of shows into setup entries and sends them as one "shows" JSON array string;
 * an empty collection gives "[]". The second constructor builds the same array and then appends a
 * source field.
 */
package com.lantatia.tvshowtime.rest;

import com.google.gson.Gson;
import com.lantatia.tvshowtime.model.RestShow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;

public class PostShowsSetup extends LinkedMultiValueMap<String, String> {

	public PostShowsSetup(Collection<RestShow> shows) {
		List<PostShowSetup> setupShows = new ArrayList<>();
		// Each show becomes one PostShowSetup, in the collection's iteration order.
		for (RestShow show : shows) {
			PostShowSetup setupShow = new PostShowSetup(show);
			setupShows.add(setupShow);
		}
		Gson gson = new Gson();
		add("shows", gson.toJson(setupShows));
	}

	public PostShowsSetup(Collection<RestShow> shows, String source) {
		List<PostShowSetup> setupShows = new ArrayList<>();
		for (RestShow show : shows) {
			PostShowSetup setupShow = new PostShowSetup(show);
			setupShows.add(setupShow);
		}
		Gson gson = new Gson();
		add("shows", gson.toJson(setupShows));
		add("source", source);
	}
}
