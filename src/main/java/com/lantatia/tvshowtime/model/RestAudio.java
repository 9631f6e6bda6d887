/*
 * Holds the fields of one audio item and is serialisable both by Java serialization and, through
 * the generated wrapper, as an Android Parcel.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Parcel;

/**
 * The wrapper writes these package-private fields directly, so adding a field here needs matching
 * write and read steps there.
 */
@Parcel
public class RestAudio implements Serializable {

    String id;
    String url;
    String feed_url;
    String android_subscribe_url;
    String google_play_url;
    String thumbnail;
    String provider;
    /**
     * Plain ints default to 0 when absent; the wrapper copies them as they are, with no range
     * check.
     */
    int start_offset;
    int duration;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public String getFeedUrl() {
        return feed_url;
    }

    public String getAndroidSubscribeUrl() {
        return android_subscribe_url;
    }

    public String getPlayMusicUrl() {
        return google_play_url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getStartOffset() {
        return start_offset;
    }

    public int getDuration() {
        return duration;
    }

}
