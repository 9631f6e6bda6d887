/*
 * Has no fields; receivers learn everything from the type alone.
 */
package com.lantatia.tvshowtime.event;

public class SetupEvent {

	public SetupEvent() {}
}
