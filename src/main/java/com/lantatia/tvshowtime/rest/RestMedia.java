/*
 * Groups six optional RiffsyMedia renditions, with getters only for gif, tinygif and nanogif. Its
 * Parcelable wrapper sets the package-private fields directly.
 */
package com.lantatia.tvshowtime.rest;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class RestMedia implements Serializable {
    RiffsyMedia tinygif;
    RiffsyMedia gif;
    RiffsyMedia tinywebm;
    RiffsyMedia nanogif;
    RiffsyMedia nanowebm;
    RiffsyMedia webm;

    public RiffsyMedia getGif() {
        return gif;
    }

    public RiffsyMedia getTinygif() {
        return tinygif;
    }

    public RiffsyMedia getNanogif() {
        return nanogif;
    }
}
