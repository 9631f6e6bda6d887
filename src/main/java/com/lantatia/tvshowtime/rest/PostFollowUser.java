/*
 * Small request object holding one user id in a public field, which Gson serializes as {"id":n}.
 */
package com.lantatia.tvshowtime.rest;

public class PostFollowUser {

	public PostFollowUser(int id) {
		super();
		this.id = id;
	}

	public int id;

	public int getId() {
		return id;
	}
	
}
