/*
 * Holds no fields, so its type alone is the whole message.
 */
package com.lantatia.tvshowtime.event;

public class AgendaEvent {

	public AgendaEvent() {}
}
