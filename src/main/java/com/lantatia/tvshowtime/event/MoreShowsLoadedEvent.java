/*
 * Carries an int position and a list of episodes.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.model.RestEpisode;

import java.util.ArrayList;
import java.util.List;

public class MoreShowsLoadedEvent {

	public List<RestEpisode> episodes;
	public int position;
        
	public MoreShowsLoadedEvent(int position, List<RestEpisode> episodes) {
		this.position = position;
		this.episodes = episodes;
	}
	
	public List<RestEpisode> getEpisodes() {
		// A null list yields a new empty ArrayList on each call, so anything added to that list is
		// not kept.
		return episodes != null ? episodes : new ArrayList<RestEpisode>();
	}
	
	public int getPosition() {
		return position;
	}
	
}
