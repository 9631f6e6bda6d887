/*
 * Carries either a screencap or a limit flag; each constructor sets one and leaves the other at
 * its default.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.model.RestScreencap;

public class ScreencapSelectedEvent {
	public boolean maxScreencapsSelected = false;
	public RestScreencap screencap;
	
	public ScreencapSelectedEvent(RestScreencap screencap) {
		this.screencap = screencap;
	}
	
	public RestScreencap getScreencap() {
		return screencap;
	}
	
	/**
	 * Leaves screencap null, so getScreencap returns null for events built this way.
	 */
	public ScreencapSelectedEvent(boolean maxScreencapsSelected) {
		this.maxScreencapsSelected = maxScreencapsSelected;
	}
	
	public boolean isMaxScreencapsSelected() {
		return maxScreencapsSelected;
	}
}
