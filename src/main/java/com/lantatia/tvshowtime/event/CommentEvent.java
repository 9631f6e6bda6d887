package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.model.RestComment;

/**
 * Carries a comment plus a deleted flag. The flag stays false unless the two-argument constructor
 * sets it.
 */
public class CommentEvent {

	public RestComment comment;
	public boolean deleted = false;
	
	public CommentEvent(RestComment comment) {
		this.comment = comment;
	}

	/**
	 * Use this form to mark the comment as deleted.
	 */
	public CommentEvent(RestComment comment, boolean deleted) {
		this.comment = comment;
		this.deleted = deleted;
	}
	
	public RestComment getComment() {
		return comment;
	}

	public boolean isDeleted() {
		return deleted;
	}
	
}
