/*
 * Marks show progress through a season with show_id, season_number and an is_rewatch flag of "1"
 * or "0". The four-argument constructor appends an until flag after those keys.
 */
package com.lantatia.tvshowtime.rest;

import org.springframework.util.LinkedMultiValueMap;

public class PostShowProgress extends LinkedMultiValueMap<String, String> {

	public PostShowProgress(int showId, int seasonNumber, boolean rewatch) {
		add("show_id", String.valueOf(showId));
		add("season_number", String.valueOf(seasonNumber));
		if (rewatch) {
			add("is_rewatch", "1");
		} else {
			add("is_rewatch", "0");
		}
	}

	public PostShowProgress(int showId, int seasonNumber, boolean rewatch,
			boolean until) {
		this(showId, seasonNumber, rewatch);
		if (until) {
			add("until", "1");
		} else {
			add("until", "0");
		}
	}
}
