/*
 * Event payload pairing an episode with an actor; the constructor sets both values and the getters
 * read them back.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.model.RestActor;
import com.lantatia.tvshowtime.model.RestEpisode;

public class ActorVoteEvent {

	RestEpisode episode;
	RestActor actor;

	public ActorVoteEvent(RestEpisode episode, RestActor actor) {
		this.episode = episode;
		this.actor = actor;
	}

	public RestEpisode getEpisode() {
		return episode;
	}

	public RestActor getActor() {
		return actor;
	}

}
