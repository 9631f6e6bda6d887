/*
 * Carries one RestEpisode; the no-argument constructor leaves it null until the public field is
 * set.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.model.RestEpisode;

public class EpisodeSelectedEvent {

	public RestEpisode episode;
	
	public EpisodeSelectedEvent() {}
	
	public RestEpisode getEpisode() {
		return episode;
	}
	
	public EpisodeSelectedEvent(RestEpisode episode) {
		this.episode = episode;
	}
}
