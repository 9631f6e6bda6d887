package com.lantatia.tvshowtime;

/**
 * Gives the URL the player streams a video from. No caching proxy is bundled, so a URL passes
 * through unchanged.
 */
public class VideoProxy {

    public String getProxyUrl(String url) {
        return url;
    }
}
