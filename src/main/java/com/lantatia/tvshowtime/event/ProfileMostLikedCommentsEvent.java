/*
 * An empty marker type; its class is the entire payload.
 */
package com.lantatia.tvshowtime.event;

public class ProfileMostLikedCommentsEvent {

	public ProfileMostLikedCommentsEvent() {}
}
