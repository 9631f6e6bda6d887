/*
 * Builds comment parameters in two shapes: a comment on an object, or a reply identified by its
 * parent comment id. The two shapes use different keys for the text and the extended payload.
 */
package com.lantatia.tvshowtime.rest;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lantatia.tvshowtime.model.RestNewComment;

import org.springframework.util.LinkedMultiValueMap;

public class PostObjectComment extends LinkedMultiValueMap<String, String> {

	public PostObjectComment(String objectId, String objectType, String type,
				String text, JsonObject extendedText) {
		add("object_id", objectId);
		add("object_type", objectType);
		add("type", type);
		add("message", text);
		// The extended payload is sent only when non-null, serialized as Gson JSON.
		if (extendedText != null) {
			Gson gson = new Gson();
			add("extended_message", gson.toJson(extendedText));
		}
	}

	public PostObjectComment(int repliesTo, String text, JsonObject extendedText) {
		add("parent_comment_id", String.valueOf(repliesTo));
		add("text", text);
		add("source", "mobile");
		if (extendedText != null) {
			Gson gson = new Gson();
			add("extended_text", gson.toJson(extendedText));
		}
		// return_fields is the value built by a RestNewComment created with 0.
		add("return_fields", new RestNewComment(0).buildFields());
	}
}
