/*
 * Carries one RestUser, set at construction and read back through getUser.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.model.RestUser;

public class UserProfileEvent {

	public RestUser user;

	public UserProfileEvent(RestUser user) {
		this.user = user;
	}

	public RestUser getUser() {
		return user;
	}

}
