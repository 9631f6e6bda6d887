package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Parcel;

/**
 * The link preview or recommendation attached to a comment: a page's title, overview, cover and
 * logo, or a recommended show.
 */
@Parcel
public class RestExtendedContent implements Serializable {

    public String title;
    public String overview;
    public String url;
    public String blog;
    public String logo;
    public String cover;
    public RestImage cover_size;
    public String value;
    public String attached_media;
    public RestShow recommended_show;

    public String getTitle() {
        return title;
    }

    public String getOverview() {
        return overview;
    }

    public String getUrl() {
        return url;
    }

    public String getCover() {
        return cover;
    }

    public RestShow getRecommendedShow() {
        return recommended_show;
    }
}
