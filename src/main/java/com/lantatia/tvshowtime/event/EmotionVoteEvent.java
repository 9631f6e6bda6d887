/*
 * Pairs an episode with the emotion chosen for it; both are set once in the constructor,
 * unchecked, and read through getters.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.model.RestEmotion;
import com.lantatia.tvshowtime.model.RestEpisode;

public class EmotionVoteEvent {
	RestEpisode episode;
	RestEmotion emotion;

	public EmotionVoteEvent(RestEpisode episode, RestEmotion emotion) {
		this.episode = episode;
		this.emotion = emotion;
	}

	public RestEpisode getEpisode() {
		return episode;
	}

	public RestEmotion getEmotion() {
		return emotion;
	}
}
