/*
 * Holds one screencap of a user video and is parceled field by field inside its video's list; the
 * width and height getters return 0 when unset.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class RestUserVideoScreencap implements Serializable {

    int id;
    Integer user_video_id;
    Integer episode_screencap_id;
    Integer start_position;
    Integer end_position;
    Integer width;
    Integer height;
    String image;
    
    public RestUserVideoScreencap() {
    }

    public String getImage() {
        return image;
    }

    public Integer getWidth() {
        return width == null ? 0 : width;
    }

    public Integer getHeight() {
        return height == null ? 0 : height;
    }
}
