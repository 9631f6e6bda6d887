/*
 * Wraps a list of friend entries as one "friends" field holding their Gson JSON array text.
 */
package com.lantatia.tvshowtime.rest;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;

public class PostFriendRequests extends LinkedMultiValueMap<String, String> {

	public PostFriendRequests(List<PostFriendUser> friends) {
		Gson gson = new Gson();
		add("friends", gson.toJson(friends));
	}

	/**
	 * For friendId 42 the field becomes [{"id":42}].
	 */
	public PostFriendRequests(int friendId) {
		this(Collections.singletonList(new PostFriendUser(friendId)));
	}
}
