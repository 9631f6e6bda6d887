/*
 * Builds meme posting parameters for an episode, either from structured meme data serialized to
 * JSON under "data" or from a raw "image_data" string. Both constructors add the same engine
 * value, share flags as "1" or "0", and should_create_comment "0".
 */
package com.lantatia.tvshowtime.rest;

import com.google.gson.Gson;

import java.util.List;

import org.springframework.util.LinkedMultiValueMap;

public class PostMeme extends LinkedMultiValueMap<String, String> {

	public PostMeme(int episodeId, List<PostMemeData> memeData,
			Boolean shareOnFacebook, Boolean shareOnTwitter) {
		add("engine", "new");
		add("episode_id", String.valueOf(episodeId));
		Gson gson = new Gson();
		add("data", gson.toJson(memeData));
		// The share flags are boxed Booleans, so a null argument throws NullPointerException on
		// unboxing here.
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
		add("should_create_comment", "0");
	}

	public PostMeme(int episodeId, String memeData, Boolean shareOnFacebook,
			Boolean shareOnTwitter) {
		add("engine", "new");
		add("episode_id", String.valueOf(episodeId));
		add("image_data", memeData);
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
		add("should_create_comment", "0");
	}
}
