/*
 * Builds form parameters for answering a friend request. The accept choice is sent as "1" or "0",
 * and a friend_id is added only when the first constructor is used.
 */
package com.lantatia.tvshowtime.rest;

import org.springframework.util.LinkedMultiValueMap;

public class PostFriendRequestProcess extends LinkedMultiValueMap<String, String> {

	public PostFriendRequestProcess(int friendId, boolean accept) {
		add("friend_id", String.valueOf(friendId));
		if (accept) {
			add("accept", "1");
		} else {
			add("accept", "0");
		}
	}

	public PostFriendRequestProcess(boolean accept) {
		if (accept) {
			add("accept", "1");
		} else {
			add("accept", "0");
		}
	}
}
