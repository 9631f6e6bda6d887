/*
 * Carries one RestShow; when built without arguments, the show stays null until the public field
 * is set.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.model.RestShow;

public class ShowRecommendationAddedEvent {

	
    public RestShow show;
    
	public ShowRecommendationAddedEvent() {}
	
    public RestShow getShow() {
        return show;
    }
    
    public ShowRecommendationAddedEvent(RestShow show) {
        this.show = show;
    }
}
