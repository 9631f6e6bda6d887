/*
 * Pairs a RestEpisode with a RestEmotion; the constructor takes the episode first, although the
 * emotion field is declared first.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.model.RestEmotion;
import com.lantatia.tvshowtime.model.RestEpisode;

public class EmotionEvent {

	public RestEmotion emotion;
	public RestEpisode episode;
	
	public EmotionEvent(RestEpisode episode, RestEmotion emotion) {
		this.episode = episode;
		this.emotion = emotion;
	}

	public RestEmotion getEmotion() {
		return emotion;
	}

	public RestEpisode getEpisode() {
		return episode;
	}
	
}
