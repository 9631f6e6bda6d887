/*
 * Event carrying an optional user id; the no-argument constructor leaves it null.
 */
package com.lantatia.tvshowtime.event;

public class ConversationEvent {

	Integer userId;

	public ConversationEvent() {
	}

	public ConversationEvent(Integer userId) {
		this.userId = userId;
	}

	public Integer getUserId() {
		return userId;
	}

}
