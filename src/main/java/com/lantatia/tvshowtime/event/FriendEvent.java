/*
 * Carries a user and an optional override of its internal type.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.model.RestUser;

public class FriendEvent {

	public RestUser user;
	public Integer internal_type;
	
	public FriendEvent(RestUser user) {
		this.user = user;
	}
	
	/**
	 * Returns the override when it is set, and otherwise the user's own value; for example, after
	 * setInternalType(null) it returns user.getInternalType().
	 */
	public Integer getInternalType() {
		return internal_type == null ? user.getInternalType() : internal_type;
	}
	
	public RestUser getUser() {
		return user;
	}
	
	public void setInternalType(Integer internal_type) {
		this.internal_type = internal_type;
	}
}
