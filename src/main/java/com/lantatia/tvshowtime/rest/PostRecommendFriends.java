/*
 * Recommends a show to friends with show_id and the friends as a JSON array of id objects. A
 * comment is added only when the text is non-empty.
 */
package com.lantatia.tvshowtime.rest;

import com.google.gson.Gson;
import com.lantatia.tvshowtime.util.StringUtils;

import java.util.List;

import org.springframework.util.LinkedMultiValueMap;

public class PostRecommendFriends extends LinkedMultiValueMap<String, String> {

	public PostRecommendFriends(int showId, List<PostFriendUser> friends,
								String text) {
		add("show_id", String.valueOf(showId));
		Gson gson = new Gson();
		add("friends", gson.toJson(friends));
		if (!StringUtils.isNullOrEmpty(text)) {
			add("comment", text);
		}
	}
}
