/*
 * Carries a public RestUser field, which is null when built without arguments.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.model.RestUser;

public class LoginEvent {

	public RestUser user;
	
	public LoginEvent() {}

	public LoginEvent(RestUser user) {
		this.user = user;
	}
}
