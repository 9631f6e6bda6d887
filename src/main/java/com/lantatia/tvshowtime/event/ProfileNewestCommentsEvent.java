/*
 * Holds no state; only the event type itself matters.
 */
package com.lantatia.tvshowtime.event;

public class ProfileNewestCommentsEvent {

	public ProfileNewestCommentsEvent() {}
}
