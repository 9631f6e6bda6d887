/*
 * Sends a single network name as the "network" form field.
 */
package com.lantatia.tvshowtime.rest;

import org.springframework.util.LinkedMultiValueMap;

public class PostNetwork extends LinkedMultiValueMap<String, String> {

	public PostNetwork(String network) {
		add("network", network);
	}
}
