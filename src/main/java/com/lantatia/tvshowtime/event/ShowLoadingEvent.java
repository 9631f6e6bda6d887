/*
 * Carries a RestShow and a loaded flag, which the two-argument constructor sets together.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.model.RestShow;

public class ShowLoadingEvent {

    public RestShow show;
    public boolean loaded = false;
    
    /**
     * Leaves show null and loaded false.
     */
    public ShowLoadingEvent() {}
    
    public RestShow getShow() {
        return show;
    }
    
    public boolean isLoaded() {
        return loaded;
    }
    
    public ShowLoadingEvent(RestShow show, boolean loaded) {
        this.show = show;
        this.loaded = loaded;
    }

}
