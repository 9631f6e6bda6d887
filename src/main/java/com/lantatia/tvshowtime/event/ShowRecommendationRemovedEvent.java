/*
 * Carries one RestNewTvShow, a different model type from the RestShow held by the added
 * counterpart, and is null when built without arguments.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.model.RestNewTvShow;

public class ShowRecommendationRemovedEvent {

	
    public RestNewTvShow show;
    
	public ShowRecommendationRemovedEvent() {}
	
    public RestNewTvShow getShow() {
        return show;
    }
    
    public ShowRecommendationRemovedEvent(RestNewTvShow show) {
        this.show = show;
    }
}
