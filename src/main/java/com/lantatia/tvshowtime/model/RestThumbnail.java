/*
 * Holds a thumbnail's URL and nullable width and height; only the URL has a getter.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class RestThumbnail implements Serializable {

    public Integer width;
    public String url;
    public Integer height;

    public String getUrl() {
        return url;
    }

}
