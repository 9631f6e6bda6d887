/*
 * Event carrying a show and a season number, which whoever handles it reads back through the two
 * getters.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.model.RestShow;

public class MarkPreviousSeasonsEvent {

	RestShow show;
	int currentSeasonNumber;
	
	public MarkPreviousSeasonsEvent(RestShow show, int currentSeasonNumber) {
		super();
		this.show = show;
		this.currentSeasonNumber = currentSeasonNumber;
	}

	public RestShow getShow() {
		return show;
	}

	public int getCurrentSeasonNumber() {
		return currentSeasonNumber;
	}
}
