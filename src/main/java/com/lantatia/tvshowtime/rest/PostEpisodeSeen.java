/*
 * Builds the fields for marking an episode as seen: episode id and source, plus optional flags
 * sent as "1" or "0".
 */
package com.lantatia.tvshowtime.rest;

import org.springframework.util.LinkedMultiValueMap;

public class PostEpisodeSeen extends LinkedMultiValueMap<String, String> {

    public PostEpisodeSeen(int episodeId, String source) {
        super();
        add("episode_id", String.valueOf(episodeId));
        add("source", source);
    }

    /**
     * The rewatch flag is always sent once this constructor is used, as "1" or "0".
     */
    public PostEpisodeSeen(int episodeId, String source, boolean isRewatch) {
        this(episodeId, source);
        if(isRewatch)
            add("is_rewatch", "1");
        else
            add("is_rewatch", "0");
    }

	/**
	 * Adds two publishing flags on top of the base fields.
	 */
	public PostEpisodeSeen(int episodeId, String source, boolean ticker, boolean facebook) {
		this(episodeId, source);
        if(ticker)
            add("publishOnTicker", "1");
        else
            add("publishOnTicker", "0");
		if(facebook)
			add("publishOnTwitter", "1");
		else
			add("publishOnTwitter", "0");
	}

}
