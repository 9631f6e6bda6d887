package com.lantatia.tvshowtime.event;

/**
 * Bus message that lines the users strips up: each strip shows the item at position with the
 * given offset, in pixels, from its start edge.
 */
public class UsersActivitiesSyncScrollEvent {
	private int position;
	private int offset;

	public UsersActivitiesSyncScrollEvent(int position, int offset) {
		this.position = position;
		this.offset = offset;
	}

	/**
	 * From a strip's horizontal scroll offset: the first item, moved back by that many pixels.
	 */
	public UsersActivitiesSyncScrollEvent(int scrollOffset) {
		this(0, -scrollOffset);
	}

	public int getPosition() {
		return position;
	}

	public int getOffset() {
		return offset;
	}
}
