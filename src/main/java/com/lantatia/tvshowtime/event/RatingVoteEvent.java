/*
 * Pairs an episode with a RestEmotion held in the field named rating; the constructor takes the
 * episode first, then that emotion.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.model.RestEmotion;
import com.lantatia.tvshowtime.model.RestEpisode;

public class RatingVoteEvent {

	public RestEpisode episode;
	public RestEmotion rating;
	
	public RatingVoteEvent(RestEpisode episode, RestEmotion rating) {
		this.episode = episode;
		this.rating = rating;
	}
	
	public RestEpisode getEpisode() {
		return episode;
	}
	
	public RestEmotion getRating() {
		return rating;
	}
	
}
