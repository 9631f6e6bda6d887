/*
 * Holds one user id, which Gson serializes as {"id":n}.
 */
package com.lantatia.tvshowtime.rest;

public class PostFriendUser {

	public int id;

	public PostFriendUser(int id) {
		this.id = id;
	}
}
