/*
 * Carries a RestComment and a deleted flag, plus episode and show context fields that neither
 * constructor fills.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestShow;

public class CommentEvent {

	public RestComment comment;
	/**
	 * Stays false unless the two-argument constructor is passed true.
	 */
	public boolean deleted = false;
	/**
	 * Both constructors leave this and show null, so callers must assign them directly.
	 */
	public RestEpisode episode;
	public RestShow show;
	
	public CommentEvent(RestComment comment) {
		this.comment = comment;
	}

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

	public RestEpisode getEpisode() {
		return episode;
	}

	public RestShow getShow() {
		return show;
	}
	
}
