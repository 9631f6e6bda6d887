/*
 * Pairs an adapter Entry of RestEpisode with a separate next episode.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestEpisode;

public class NextEpisodeEvent {

    public RestEpisode next_episode;
    public TZRecyclerAdapter.Entry<RestEpisode> data;
    
	/**
	 * Leaves both data and next_episode null.
	 */
	public NextEpisodeEvent() {}
	
    public TZRecyclerAdapter.Entry<RestEpisode> getData() {
        return data;
    }
    
    public RestEpisode getNextEpisode() {
        return next_episode;
    }
    
    /**
     * Takes the entry first and the next episode second, the opposite of the field order.
     */
    public NextEpisodeEvent(TZRecyclerAdapter.Entry<RestEpisode> data, RestEpisode next_episode) {
        this.data = data;
        this.next_episode = next_episode;
    }
}
