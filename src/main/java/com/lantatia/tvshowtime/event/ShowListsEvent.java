/*
 * Carries either a category with an added flag, or a user; each constructor fills only its own
 * fields.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.model.RestCategory;
import com.lantatia.tvshowtime.model.RestUser;

public class ShowListsEvent {

	public RestCategory category;
	public boolean added;
	
	public ShowListsEvent(RestCategory category, boolean added) {
		this.category = category;
		this.added = added;
	}
	
	public RestCategory getCategory() {
		return category;
	}
	
	/**
	 * Leaves added false and user null.
	 */
	public ShowListsEvent(RestCategory category) {
		this.category = category;
	}

	public RestUser user;

	/**
	 * Leaves category null and added false.
	 */
	public ShowListsEvent(RestUser user) {
		this.user = user;
	}

	public RestUser getUser() {
		return user;
	}
}
