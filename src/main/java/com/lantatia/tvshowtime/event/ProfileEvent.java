/*
 * Carries one RestUser, stored as given and returned by getUser.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.model.RestUser;

public class ProfileEvent {

	public RestUser user;
	
	public ProfileEvent(RestUser user) {
		this.user = user;
	}
	
	public RestUser getUser() {
		return user;
	}
}
