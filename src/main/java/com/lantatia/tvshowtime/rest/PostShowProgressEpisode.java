/*
 * Adds an episode number after the parent's show, season and rewatch parameters.
 */
package com.lantatia.tvshowtime.rest;

public class PostShowProgressEpisode extends PostShowProgress {

	public PostShowProgressEpisode(int showId, int seasonNumber,
			int episodeNumber, boolean rewatch) {
		super(showId, seasonNumber, rewatch);
		add("episode", String.valueOf(episodeNumber));
	}
}
