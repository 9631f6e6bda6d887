/*
 * Carries a selected RestUser and its position, plus a changePage flag. The flag is false unless
 * the three-argument constructor sets it.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.model.RestUser;

public class UserActivitySelectedEvent {

	public RestUser user;
	public int position = 0;
	public boolean changePage = false;

	public UserActivitySelectedEvent(RestUser user, int position) {
		this.user = user;
		this.position = position;
	}

	public UserActivitySelectedEvent(RestUser user, int position,
			boolean changePage) {
		this.user = user;
		this.position = position;
		this.changePage = changePage;
	}

	public int getPosition() {
		return position;
	}

	public RestUser getUser() {
		return user;
	}

	public boolean shouldChangePage() {
		return changePage;
	}

	@Override
	public String toString() {
		// Throws if user is null, since user.toString() is called directly.
		return user.toString() + " <" + position + "> " + changePage;
	}

}
