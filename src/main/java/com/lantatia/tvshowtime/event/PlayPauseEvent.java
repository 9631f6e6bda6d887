/*
 * Carries one boolean, set by the constructor and returned by shouldPlay.
 */
package com.lantatia.tvshowtime.event;

public class PlayPauseEvent {

	public boolean play = false;
	
	public PlayPauseEvent(boolean play) {
		this.play = play;
	}
	
	public boolean shouldPlay() {
		return play;
	}
	
}
