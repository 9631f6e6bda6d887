package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.adapter.ShopAdapter;
import com.lantatia.tvshowtime.model.ILikeable;

/**
 * Holds any ILikeable, and the shop tab the like came from when there is one. The no-argument form
 * leaves both null.
 */
public class LikeEvent {

	public ILikeable object;

	public ShopAdapter.TAB tab;
	
	public LikeEvent() {}
	
	public ILikeable getObject() {
		return object;
	}
	
	public LikeEvent(ILikeable object) {
		this.object = object;
	}

	public LikeEvent(ILikeable object, ShopAdapter.TAB tab) {
		this.object = object;
		this.tab = tab;
	}

	public ShopAdapter.TAB getTab() {
		return tab;
	}
}
