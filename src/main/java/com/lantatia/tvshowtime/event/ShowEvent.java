/*
 * Carries a show, an optional source string and an int time difference.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.model.RestShow;

public class ShowEvent {

	public RestShow show;
	public String source;
	/**
	 * No constructor sets this field, so it stays 0 unless it is assigned directly.
	 */
	public int timeSpentDiff;
	
	public ShowEvent() {}
	
	public RestShow getShow() {
		return show;
	}
	
	public String getSource() {
		return source;
	}

	public int getTimeSpentDiff() {
		return timeSpentDiff;
	}
	
	public ShowEvent(RestShow show, String source) {
		this.show = show;
		this.source = source;
	}
	
	public ShowEvent(RestShow show) {
		// Delegates to the two-argument constructor with a null source.
		this(show, null);
	}
}
