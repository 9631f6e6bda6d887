package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Parcel;

/**
 * A video attached to an article, a story or a feed: its page url, a thumbnail, the HD and full-HD
 * file urls and its length in seconds.
 */
@Parcel
public class RestVideo implements Serializable {

    public String id;
    public String url;
    public String thumbnail;
    public String hd;
    public String fhd;
    public int duration;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
