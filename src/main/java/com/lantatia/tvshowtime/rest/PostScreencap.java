/*
 * Plain Gson payload that copies a screencap's id and image together with the chosen start and end
 * positions.
 */
package com.lantatia.tvshowtime.rest;

import com.lantatia.tvshowtime.model.RestScreencap;

public class PostScreencap {

	public String id;
	public String image;
	public Float start_position;
	public Float end_position;

	public PostScreencap(RestScreencap screencap, float start, float end) {
		id = screencap.getId();
		image = screencap.getImage();
		start_position = start;
		end_position = end;
	}
}
