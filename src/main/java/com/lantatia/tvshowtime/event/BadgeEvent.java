/*
 * Carries one user id, returned unchanged by getUserId.
 */
package com.lantatia.tvshowtime.event;

public class BadgeEvent {
	Integer userId;

	public BadgeEvent(Integer userId) {
		super();
		this.userId = userId;
	}

	public Integer getUserId() {
		return userId;
	}
}
