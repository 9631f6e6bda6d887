/*
 * Carries a list of RestUser together with the page number it belongs to.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.model.RestUser;

import java.util.List;

public class UsersActivitiesEvent {

	public List<RestUser> users;
	public int page;

	public UsersActivitiesEvent(List<RestUser> users, int page) {
		this.users = users;
		this.page = page;
	}

	public int getPage() {
		return page;
	}
	
	public List<RestUser> getUsers() {
		return users;
	}
	
	@Override
	public String toString() {
		// Gives the list's own string form followed by the page, for example "[...] <2>".
		return users.toString() + " <" + page + ">";
	}

}
