/*
 * Reports an episode together with a loaded flag and a source string.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.model.RestEpisode;

public class EpisodeLoadingEvent {

    public RestEpisode episode;
    public String source;
    public boolean loaded = false;
    
    /**
     * Leaves episode and source null and loaded false.
     */
    public EpisodeLoadingEvent() {}
    
    public RestEpisode getEpisode() {
        return episode;
    }

    public String getSource() {
        return source;
    }
    
    public boolean isLoaded() {
        return loaded;
    }
    
    /**
     * The argument order differs from the field order: episode, then loaded, then source.
     */
    public EpisodeLoadingEvent(RestEpisode episode, boolean loaded, String source) {
        this.episode = episode;
        this.loaded = loaded;
        this.source = source;
    }

}
