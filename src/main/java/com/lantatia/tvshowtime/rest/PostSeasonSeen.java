/*
 * Marks a season seen up to a last episode number, with the rewatch flag sent as "1" or "0".
 */
package com.lantatia.tvshowtime.rest;

import org.springframework.util.LinkedMultiValueMap;

public class PostSeasonSeen extends LinkedMultiValueMap<String, String> {

	public PostSeasonSeen(int showId, int seasonNumber, int episodeNumber,
			boolean rewatch) {
		add("show_id", String.valueOf(showId));
		add("season", String.valueOf(seasonNumber));
		add("last_episode", String.valueOf(episodeNumber));
		if (rewatch) {
			add("is_rewatch", "1");
		} else {
			add("is_rewatch", "0");
		}
	}
}
