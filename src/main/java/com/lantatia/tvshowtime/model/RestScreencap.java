/*
 * A captionable image with an optional count and timestamp, both nullable Integers that the parcel
 * wrapper flags separately.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class RestScreencap extends RestCaptionableImage implements
        Serializable {

    public Integer cpt;
    public Integer timestamp;

    public Integer getTimestamp() {
        return timestamp;
    }
}
