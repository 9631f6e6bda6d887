/*
 * Carries one RestUser supplied at construction, exposed through both getUser and the public
 * field.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.model.RestUser;

public class QuizInviteEvent {

	public RestUser user;
	
	public QuizInviteEvent(RestUser user) {
		this.user = user;
	}
	
	public RestUser getUser() {
		return user;
	}
}
