/*
 * A marker type without fields; receivers react to its type alone.
 */
package com.lantatia.tvshowtime.event;

public class HideBottomViewEvent {

	public HideBottomViewEvent() {
	}
}
