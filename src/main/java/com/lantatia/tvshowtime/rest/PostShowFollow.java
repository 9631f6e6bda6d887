/*
 * Follow request parameters, identical to a plain show_id field.
 */
package com.lantatia.tvshowtime.rest;

public class PostShowFollow extends PostShowId {

	public PostShowFollow(int showId) {
		super(showId);
	}

}
