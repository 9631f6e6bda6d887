/*
 * Holds one search result's fields as read from JSON, with only its type exposed through a getter.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;

public class RestSearchResult implements Serializable {

	int id;
	String name;
	String type;
	String image;
	Boolean followed;
	Boolean is_friend;
	RestImages all_images;

	public String getType() {
		return type;
	}
}
