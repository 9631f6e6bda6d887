/*
 * Sends a show id under "show" together with a country value as form fields.
 */
package com.lantatia.tvshowtime.rest;

import org.springframework.util.LinkedMultiValueMap;

public class PostShowCountry extends LinkedMultiValueMap<String, String> {

	public PostShowCountry(int showId, String country) {
		add("show", String.valueOf(showId));
		add("country", country);
	}
}
