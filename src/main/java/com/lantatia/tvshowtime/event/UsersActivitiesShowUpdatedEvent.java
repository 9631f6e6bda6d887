/*
 * An event with no payload; receiving it is the whole signal.
 */
package com.lantatia.tvshowtime.event;

public class UsersActivitiesShowUpdatedEvent {

	public UsersActivitiesShowUpdatedEvent() {
	}
}
