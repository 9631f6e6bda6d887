/*
 * Pairs a RestShow with a float alpha value, stored as given with no clamping to any range.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.model.RestShow;

public class ShowHeaderAlpha {

	public RestShow show;
	public float alpha;
	
	public ShowHeaderAlpha(RestShow show, float alpha) {
		this.show = show;
		this.alpha = alpha;
	}
	
	public float getAlpha() {
		return alpha;
	}
	
	public RestShow getShow() {
		return show;
	}
	
}
