/*
 * Carries one RestEntity; the no-argument constructor leaves the entity null until it is assigned
 * directly.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.model.RestEntity;

public class FavoriteEvent {

    public RestEntity entity;

	public FavoriteEvent() {}
	
    public RestEntity getEntity() {
        return entity;
    }
    
    public FavoriteEvent(RestEntity entity) {
        this.entity = entity;
    }
}
