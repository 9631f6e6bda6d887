/*
 * An empty marker type; its class is the whole message.
 */
package com.lantatia.tvshowtime.event;

public class SeasonEvent {

	public SeasonEvent() {}
}
