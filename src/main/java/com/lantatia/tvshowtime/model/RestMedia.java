/*
 * Groups six RiffsyMedia renditions as public fields that RestMedia$$Parcelable reads and writes
 * directly. Only gif, nanogif and tinygif have getters.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class RestMedia implements Serializable {

    public RiffsyMedia tinygif;
    public RiffsyMedia gif;
    public RiffsyMedia tinywebm;
    public RiffsyMedia nanogif;
    public RiffsyMedia nanowebm;
    public RiffsyMedia webm;

    public RiffsyMedia getGif() {
        return gif;
    }

    public RiffsyMedia getNanogif() {
        return nanogif;
    }

    public RiffsyMedia getTinygif() {
        return tinygif;
    }
}
