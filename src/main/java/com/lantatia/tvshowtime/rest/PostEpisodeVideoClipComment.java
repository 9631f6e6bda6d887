/*
 * Builds the form for posting a comment on an episode video clip. The constructors chain from
 * longest to shortest, so every form starts with episode_videoclip_id and message. The sharing
 * variants then add both share flags as "1" or "0" and should_delete_old_comment as "false". The
 * reply variant adds reply_to last.
 */
package com.lantatia.tvshowtime.rest;

import org.springframework.util.LinkedMultiValueMap;

public class PostEpisodeVideoClipComment extends LinkedMultiValueMap<String, String> {

    public PostEpisodeVideoClipComment(String episodeVideoClipId, boolean shareOnFacebook, boolean shareOnTwitter, String message, String replyTo) {
        this(episodeVideoClipId, shareOnFacebook, shareOnTwitter, message);
        add("reply_to", replyTo);
    }

    public PostEpisodeVideoClipComment(String episodeVideoClipId, boolean shareOnFacebook, boolean shareOnTwitter, String message) {
        this(episodeVideoClipId, message);
        if (shareOnFacebook)
            add("shareOnFacebook", "1");
        else
            add("shareOnFacebook", "0");
        if (shareOnTwitter)
            add("shareOnTwitter", "1");
        else
            add("shareOnTwitter", "0");
        add("should_delete_old_comment", "false");
    }

    public PostEpisodeVideoClipComment(String episodeVideoClipId, String message) {
        add("episode_videoclip_id", String.valueOf(episodeVideoClipId));
        add("message", message);
    }
}
