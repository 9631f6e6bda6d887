/*
 * Carries one RestShow; the no-argument constructor leaves it null.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.model.RestShow;

public class ShowImageEvent {

	public RestShow show;
	
	public ShowImageEvent() {}
	
	public RestShow getShow() {
		return show;
	}
	
	public ShowImageEvent(RestShow show) {
		this.show = show;
	}

}
