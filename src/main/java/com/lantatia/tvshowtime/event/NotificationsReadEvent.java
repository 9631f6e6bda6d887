/*
 * Event with no fields; its type is the only information it carries.
 */
package com.lantatia.tvshowtime.event;

public class NotificationsReadEvent {

	public NotificationsReadEvent() {
	}

}
