/*
 * Builds the request fields for an episode comment. The base constructor sets episode id, message
 * and a "false" delete flag, and the meme constructor adds meme_id to those. The GIF constructor
 * sends the GIF as JSON and has no delete flag. The sharing constructors chain to the base one and
 * add flags, a reply target and optional structured content.
 */
package com.lantatia.tvshowtime.rest;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lantatia.tvshowtime.model.RestGif;

import org.springframework.util.LinkedMultiValueMap;

public class PostEpisodeComment extends LinkedMultiValueMap<String, String> {

	public PostEpisodeComment(int episodeId, String comment) {
		super();
		add("episode_id", String.valueOf(episodeId));
		add("message", comment);
        add("should_delete_old_comment", "false");
	}

    public PostEpisodeComment(int episodeId, String comment, int memeId) {
        super();
        add("episode_id", String.valueOf(episodeId));
        add("message", comment);
        add("should_delete_old_comment", "false");
        add("meme_id", String.valueOf(memeId));
    }

    /**
     * This constructor adds no should_delete_old_comment field.
     */
    public PostEpisodeComment(int episodeId, String comment, RestGif gif) {
        super();
        add("episode_id", String.valueOf(episodeId));
        add("message", comment);
        add("gif", new Gson().toJson(gif));
    }

    public PostEpisodeComment(int episodeId, boolean facebook, boolean twitter, String comment) {
        this(episodeId, comment);
        // Each sharing flag is sent as "1" or "0".
        if(facebook)
            add("shareOnFacebook", "1");
        else
            add("shareOnFacebook", "0");
        if(twitter)
            add("shareOnTwitter", "1");
        else
            add("shareOnTwitter", "0");
        add("should_delete_old_comment", "false");
    }

	public PostEpisodeComment(int episodeId, boolean facebook, boolean twitter, String comment, String replyTo, JsonObject contentObject) {
		this(episodeId, facebook, twitter, comment);
        add("reply_to", replyTo);
        // extended_message is added only when content is given, as the JSON text of the object.
        if (contentObject != null)
            add("extended_message", new Gson().toJson(contentObject));
	}

}
