/*
 * Builds a single-field map holding the text under the "content" key.
 */
package com.lantatia.tvshowtime.rest;

import org.springframework.util.LinkedMultiValueMap;

public class PostContent extends LinkedMultiValueMap<String, String> {

	public PostContent(String content) {
		super();
		add("content", content);
	}

}
