/*
 * Adds an episode number after the show, season and rewatch parameters of the parent.
 */
package com.lantatia.tvshowtime.rest;

public class PostShowProgressUntilEpisode extends PostShowProgress {

	public PostShowProgressUntilEpisode(int showId, int seasonNumber,
			int episodeNumber, boolean rewatch) {
		super(showId, seasonNumber, rewatch);
		add("episode", String.valueOf(episodeNumber));
	}
}
