package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Parcel;

/**
 * A popular meme template: a captionable image with a name.
 */
@Parcel
public class RestFunImage extends RestCaptionableImage implements Serializable {

    public String name;

    public String getName() {
        return name;
    }
}
