package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Parcel;

/**
 * Something a story refers to besides its subject: a show, an episode, a character (with its role)
 * or a comment, whose text is in content.
 */
@Parcel
public class RestStoryComplement implements Serializable {

    public int id;
    public String type;
    public String name;
    public String role;
    public String content;
    public RestShow show;
    public RestImages all_images;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }

    public String getContent() {
        return content;
    }

    public RestShow getShow() {
        return show;
    }

    public RestImages getAllImages() {
        return all_images;
    }

    public boolean isShow() {
        return "show".equals(type);
    }

    public boolean isEpisode() {
        return "episode".equals(type);
    }
}
