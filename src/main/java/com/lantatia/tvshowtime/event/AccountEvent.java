/*
 * Carries one RestUser, stored as given and returned unchanged by getUser.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.model.RestUser;

public class AccountEvent {

	public RestUser user;
	
	public AccountEvent(RestUser user) {
		this.user = user;
	}
	
	public RestUser getUser() {
		return user;
	}
}
