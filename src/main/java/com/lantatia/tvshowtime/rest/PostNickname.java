/*
 * Sends a single nickname as the "nickname" form field.
 */
package com.lantatia.tvshowtime.rest;

import org.springframework.util.LinkedMultiValueMap;

public class PostNickname extends LinkedMultiValueMap<String, String> {

	public PostNickname(String nickname) {
		add("nickname", nickname);
	}
}
