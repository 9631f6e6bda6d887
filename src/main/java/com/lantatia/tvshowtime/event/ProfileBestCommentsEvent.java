/*
 * Has no fields; receivers act on the class alone.
 */
package com.lantatia.tvshowtime.event;

public class ProfileBestCommentsEvent {

	public ProfileBestCommentsEvent() {}
}
