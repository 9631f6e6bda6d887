package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.model.ILikeable;

/**
 * Holds any ILikeable. The no-argument form leaves object null.
 */
public class LikeEvent {

	public ILikeable object;
	
	public LikeEvent() {}
	
	public ILikeable getObject() {
		return object;
	}
	
	public LikeEvent(ILikeable object) {
		this.object = object;
	}
}
