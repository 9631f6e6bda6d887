/*
 * Builds one show's setup entry as a nested map. A show with id 5 at season 2, episode 3
 * serializes as {"id":"5","last_watched_episode":{"season_number":"2","number":"3"}}.
 */
package com.lantatia.tvshowtime.rest;

import com.lantatia.tvshowtime.model.RestShow;

import java.util.HashMap;
import java.util.Map;

public class PostShowSetup extends HashMap<String, Object> {

	public PostShowSetup(RestShow show) {
		put("id", String.valueOf(show.getId()));
		Map<String, String> lastEpisode = new HashMap<>();
		lastEpisode.put("season_number", String.valueOf(show.getLastSeasonWatched()));
		lastEpisode.put("number", String.valueOf(show.getLastEpisodeWatched()));
		put("last_watched_episode", lastEpisode);
	}
}
