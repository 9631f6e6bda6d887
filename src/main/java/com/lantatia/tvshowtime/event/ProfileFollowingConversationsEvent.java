/*
 * Event with no fields; receivers distinguish it purely by its class.
 */
package com.lantatia.tvshowtime.event;

public class ProfileFollowingConversationsEvent {

	public ProfileFollowingConversationsEvent() {
	}

}
