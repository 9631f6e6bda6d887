/*
 * Wraps a user video; the no-argument constructor leaves it null, so getVideo can return null.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.model.RestUserVideo;

public class UserVideoDeleteEvent {
	RestUserVideo video;

	public UserVideoDeleteEvent() {

	}

	public UserVideoDeleteEvent(RestUserVideo video) {
		this.video = video;
	}

	public RestUserVideo getVideo() {
		return video;
	}
}
