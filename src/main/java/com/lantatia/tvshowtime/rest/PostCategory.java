/*
 * Copies a category's id and hidden flag into public fields of a small request object.
 */
package com.lantatia.tvshowtime.rest;

import com.lantatia.tvshowtime.model.RestCategory;

public class PostCategory {

	public String id;
	public boolean hidden;
	
	public PostCategory(RestCategory category) {
		this.id = category.getId();
		this.hidden = category.isHidden();
	}
	
}
