/*
 * Carries a show, reachable both through the public field and through getShow.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.model.RestShow;

public class ShopShowFilterEvent {
	public RestShow show;

	public ShopShowFilterEvent(RestShow show) {
		this.show = show;
	}

	public RestShow getShow() {
		return show;
	}
}
