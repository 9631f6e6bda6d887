package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Parcel;

/**
 * The object a comment belongs to, by id and type (for example a comment, an article, a poll or a
 * user video).
 */
@Parcel
public class RestObject implements Serializable {

    public String id;
    public String type;

    public RestObject() {
    }

    public RestObject(String id, String type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
