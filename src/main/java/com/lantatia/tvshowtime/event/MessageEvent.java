/*
 * Carries one RestComment, stored as given and returned by getComment.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.model.RestComment;

public class MessageEvent {

	public RestComment comment;
	
	public MessageEvent(RestComment comment) {
		this.comment = comment;
	}
	
	public RestComment getComment() {
		return comment;
	}
	
}
