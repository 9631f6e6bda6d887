/*
 * Builds a single-field map holding the comment id under the "comment_id" key.
 */
package com.lantatia.tvshowtime.rest;

import org.springframework.util.LinkedMultiValueMap;

public class PostCommentId extends LinkedMultiValueMap<String, String> {

	public PostCommentId(String commentId) {
		super();
		add("comment_id", commentId);
	}

}
