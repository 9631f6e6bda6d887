package com.lantatia.tvshowtime.model;

import java.io.Serializable;

/**
 * The latest blog post announced to the user. Only a published post is shown.
 */
public class RestBlogPost implements Serializable {

    public String id;
    public String title;
    public String url;
    public Boolean published;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPublished() {
        return published != null && published;
    }
}
