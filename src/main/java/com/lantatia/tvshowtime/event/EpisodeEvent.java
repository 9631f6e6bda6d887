/*
 * Bundles an episode, its show and a source string, all in public, mutable fields.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestShow;

public class EpisodeEvent {

	public RestEpisode episode;
	public RestShow show;
	public String source;
	
	/**
	 * Leaves all three fields null, for callers that assign the public fields afterwards.
	 */
	public EpisodeEvent() {}
	
	public RestEpisode getEpisode() {
		return episode;
	}
	
	public RestShow getShow() {
		return show;
	}
	
	public String getSource() {
		return source;
	}
	
	public EpisodeEvent(RestEpisode episode, RestShow show, String source) {
		this.episode = episode;
		this.show = show;
		this.source = source;
	}
}
