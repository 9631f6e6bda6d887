/*
 * Carries one RestShow, passed in at construction and returned by getShow.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.model.RestShow;

public class ForLaterShowEvent {

	public RestShow show;
	
	public ForLaterShowEvent(RestShow show) {
		this.show = show;
	}
	
	public RestShow getShow() {
		return show;
	}
}
