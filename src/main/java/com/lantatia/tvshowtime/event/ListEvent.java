/*
 * Pairs a RestList with an optional RestEntity.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.model.RestEntity;
import com.lantatia.tvshowtime.model.RestList;

public class ListEvent {

	public RestList list;
	public RestEntity entity;
	
	public ListEvent(RestList list, RestEntity entity) {
		this.list = list;
		this.entity = entity;
	}
	
	public RestEntity getEntity() {
		return entity;
	}
	
	public RestList getList() {
		return list;
	}
	
	/**
	 * Leaves entity null, so getEntity returns null for events built this way.
	 */
	public ListEvent(RestList list) {
		this.list = list;
	}
	
	
}
