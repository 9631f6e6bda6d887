/*
 * Event with no fields; a receiver reacts to its type alone.
 */
package com.lantatia.tvshowtime.event;

public class MessagesUpdatedEvent {
	
	public MessagesUpdatedEvent() {
	}
	
}
