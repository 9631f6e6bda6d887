package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.model.RestUser;

/**
 * Carries one RestUser, stored as given at construction and returned by getUser.
 */
public class SocialConnectEvent {

	public RestUser user;
	
	public SocialConnectEvent(RestUser user) {
		this.user = user;
	}
	
	public RestUser getUser() {
		return user;
	}
}
