/*
 * Carries one RestUser given at construction and returned unchanged by getUser.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.model.RestUser;

public class NewUserCreatedEvent {

	public RestUser user;
	
	public NewUserCreatedEvent(RestUser user) {
		this.user = user;
	}

	public RestUser getUser() {
		return user;
	}
}
