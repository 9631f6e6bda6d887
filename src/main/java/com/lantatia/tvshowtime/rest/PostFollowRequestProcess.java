/*
 * Builds the fields for answering a follow request: accept is sent as "1" or "0", with the user id
 * added only by the two-argument constructor.
 */
package com.lantatia.tvshowtime.rest;

import org.springframework.util.LinkedMultiValueMap;

public class PostFollowRequestProcess extends LinkedMultiValueMap<String, String> {
	
	public PostFollowRequestProcess(int friendId, boolean accept) {
		super();
		add("user_id", String.valueOf(friendId));
		if(accept)
			add("accept", "1");
		else 
			add("accept", "0");
	}

    public PostFollowRequestProcess(boolean accept) {
        super();
        if(accept)
            add("accept", "1");
        else
            add("accept", "0");
    }
}
