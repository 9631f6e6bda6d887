/*
 * Carries one int position given at construction; nothing checks its range, so negative values
 * pass through unchanged.
 */
package com.lantatia.tvshowtime.event;

public class IdleScrollEvent {

	public int firstCompletelyVisiblePosition;
	
	public IdleScrollEvent(int firstCompletelyVisiblePosition) {
		this.firstCompletelyVisiblePosition = firstCompletelyVisiblePosition;
	}
	
	public int getFirstCompletelyVisiblePosition() {
		return firstCompletelyVisiblePosition;
	}
	
}
