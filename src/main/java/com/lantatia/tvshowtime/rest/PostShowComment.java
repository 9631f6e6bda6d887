/*
 * Builds show comment parameters in three layers: each constructor calls the smaller one and then
 * appends keys, so show_id, message and should_delete_old_comment "false" always come first. Share
 * flags become "1" or "0".
 */
package com.lantatia.tvshowtime.rest;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.springframework.util.LinkedMultiValueMap;

public class PostShowComment extends LinkedMultiValueMap<String, String> {

	public PostShowComment(int showId, String text) {
		add("show_id", String.valueOf(showId));
		add("message", text);
		add("should_delete_old_comment", "false");
	}

	public PostShowComment(int showId, boolean shareOnFacebook, boolean shareOnTwitter,
						   String text) {
		this(showId, text);
		if (shareOnFacebook) {
			add("shareOnFacebook", "1");
		} else {
			add("shareOnFacebook", "0");
		}
		if (shareOnTwitter) {
			add("shareOnTwitter", "1");
		} else {
			add("shareOnTwitter", "0");
		}
	}

	public PostShowComment(int showId, boolean shareOnFacebook, boolean shareOnTwitter,
				   String text, String replyTo, JsonObject extendedText) {
		this(showId, shareOnFacebook, shareOnTwitter, text);
		add("reply_to", replyTo);
		// The extended message is sent only when non-null, as Gson JSON; reply_to is always added.
		if (extendedText != null) {
			Gson gson = new Gson();
			add("extended_message", gson.toJson(extendedText));
		}
	}
}
