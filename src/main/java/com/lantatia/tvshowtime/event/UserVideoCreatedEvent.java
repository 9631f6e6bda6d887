/*
 * Pairs an episode id with a user video; the no-argument constructor leaves both null, so readers
 * must handle empty events.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.model.RestUserVideo;

public class UserVideoCreatedEvent {

	Integer episodeId;
	RestUserVideo video;

	public UserVideoCreatedEvent() {

	}

	public UserVideoCreatedEvent(Integer episodeId, RestUserVideo video) {
		this.episodeId = episodeId;
		this.video = video;
	}

	public Integer getEpisodeId() {
		return episodeId;
	}

	public RestUserVideo getVideo() {
		return video;
	}
}
