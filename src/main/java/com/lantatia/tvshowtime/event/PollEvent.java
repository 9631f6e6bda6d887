/*
 * Carries one RestPoll; the no-argument constructor leaves it null until it is assigned.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.model.RestPoll;

public class PollEvent {

    public RestPoll poll;
    
	public PollEvent() {}
	
    public RestPoll getPoll() {
        return poll;
    }
    
    public PollEvent(RestPoll poll) {
        this.poll = poll;
    }
}
