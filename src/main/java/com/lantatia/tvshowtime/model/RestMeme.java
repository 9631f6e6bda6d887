/*
 * Describes a meme image through URLs in several sizes and clean variants, plus a type and
 * dimensions. Width and height read as 0 when unset, and a second constructor turns a RestGif into
 * a meme of type gif.
 */
package com.lantatia.tvshowtime.model;

import com.lantatia.tvshowtime.util.StringUtils;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class RestMeme implements Serializable {

    public String small_url;
    public String clean_version_url;
    public String clean_version_medium_url;
    public String clean_version_small_url;
    public String medium_url;
    public String url;
    public String type;
    public Float width;
    public Float height;

    /**
     * Falls back to medium_url when StringUtils.isNullOrEmpty reports the clean medium URL as
     * missing. If both are unset, the result can still be null.
     */
    public String getCleanUrl() {
        String cleanUrl = getCleanVersionMediumUrl();
        if (StringUtils.isNullOrEmpty(cleanUrl))
            cleanUrl = getMediumUrl();
        return cleanUrl;
    }

    public String getCleanVersionMediumUrl() {
        return clean_version_medium_url;
    }

    public String getCleanVersionUrl() {
        return clean_version_url;
    }
    public Float getHeight() {
        return height != null ? height : 0;
    }
    public String getMediumUrl() {
        return medium_url;
    }
    public String getSmallUrl() {
        return small_url;
    }
    public String getType() {
        return type;
    }
    public String getUrl() {
        return url;
    }
    public Float getWidth() {
        return width != null ? width : 0;
    }
    public boolean isGif() {
        return "gif".equals(type);
    }

    public RestMeme() {
    }

    /**
     * Calls floatValue on the gif's width and height, so both must be non-null.
     */
    public RestMeme(RestGif gif) {
        this.url = gif.getUrl();
        this.width = gif.getWidth().floatValue();
        this.height = gif.getHeight().floatValue();
        // One URL fills url, medium_url and clean_version_medium_url, so getCleanUrl returns it as
        // well.
        this.clean_version_medium_url = this.medium_url = this.url;
        this.type = "gif";
    }
}
