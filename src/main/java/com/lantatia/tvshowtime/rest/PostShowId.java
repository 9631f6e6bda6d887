/*
 * Sends one show id as its decimal string under "show_id".
 */
package com.lantatia.tvshowtime.rest;

import org.springframework.util.LinkedMultiValueMap;

public class PostShowId extends LinkedMultiValueMap<String, String> {

	public PostShowId(int showId) {
		add("show_id", String.valueOf(showId));
	}
}
